package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
 * methods, and SDK 35's android-all lacks it, so WallpaperManager fails to load without it
 * (robolectric/robolectric issue 11520). The app never uses it.
 */
public final class WallpaperDescription {
}
