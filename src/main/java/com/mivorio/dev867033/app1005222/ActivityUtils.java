package com.mivorio.dev867033.app1005222;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;

/** What the manifest and the themes say of an activity. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The theme the manifest gives the activity (or the application), 0 when it is not declared. */
    public static int getThemeResId(Context context, String className) {
        try {
            return context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, className), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The resource that the theme's attribute names. */
    public static int getAttributeResId(int themeResId, int attr) {
        Resources.Theme theme = MivorioApplication.getInstance().getResources().newTheme();
        theme.applyStyle(themeResId, true);
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
