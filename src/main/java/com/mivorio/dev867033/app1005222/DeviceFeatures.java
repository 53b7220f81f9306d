package com.mivorio.dev867033.app1005222;

import android.app.WallpaperManager;
import android.os.Build;

/** What this device can do. */
public final class DeviceFeatures {

    private DeviceFeatures() {
    }

    /** True when this device cannot set a wallpaper: it has none, or the user may not change it. */
    public static boolean isWallpaperUnsupported() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (!manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed());
    }
}
