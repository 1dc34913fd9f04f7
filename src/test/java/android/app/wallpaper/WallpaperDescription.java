// Test-only: the SDK 36 type android.app.wallpaper.WallpaperDescription, absent from the SDK 35
// android-all jar. Robolectric 4.18.1's ShadowWallpaperManager names it in its methods, so
// WallpaperManager cannot load under Robolectric without it. Nothing creates one on SDK 35.
package android.app.wallpaper;

/**
 * The class needs no fields or methods, because loading the shadow only has to resolve this name.
 */
public final class WallpaperDescription {
}
