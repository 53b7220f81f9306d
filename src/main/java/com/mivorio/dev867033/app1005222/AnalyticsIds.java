package com.mivorio.dev867033.app1005222;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Ids that tell the screens apart. */
public final class AnalyticsIds {

    private static final Pattern TRAILING_NUMBER = Pattern.compile("\\d+$");

    private AnalyticsIds() {
    }

    /** The number that ends the screen's class name (209276 for Gallery209276), -1 when none does. */
    public static int getId(Context context) {
        Matcher matcher = TRAILING_NUMBER.matcher(context.getClass().getSimpleName());
        return matcher.find() ? Integer.parseInt(matcher.group()) : -1;
    }
}
