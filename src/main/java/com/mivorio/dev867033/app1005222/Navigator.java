/*
 * Starts activities by class name in the app's own package, since setClassName(Context, String)
 * takes the package from the context; openActivity goes through start.
 */
package com.mivorio.dev867033.app1005222;

import android.app.Activity;
import android.content.Intent;

/** Opens the app's screens. */
public final class Navigator {

    private Navigator() {
    }

    public static void openActivity(Activity activity, String className) {
        start(activity, new Intent().setClassName(activity, className));
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
