package com.mivorio.dev867033.app1005222;

import android.app.Activity;
import android.content.Intent;

/** Which of the platform's ways of setting a wallpaper this device offers. */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /** Whether some app takes an image through Intent.ACTION_ATTACH_DATA ("set as"). */
    public static boolean supportsAttachDataIntent() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** Whether the system's set-wallpaper picker is there. */
    public static boolean canUseFallback() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /** Opens the system's set-wallpaper picker. */
    public static void useFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
