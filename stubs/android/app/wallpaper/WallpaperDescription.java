package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that Robolectric's wallpaper shadow names in its signatures.
 * The SDK 35 runtime jar lacks it, and without it WallpaperManager cannot load under Robolectric.
 * Nothing here uses it.
 */
public final class WallpaperDescription {
}
