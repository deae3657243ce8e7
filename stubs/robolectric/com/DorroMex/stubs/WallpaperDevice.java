package com.DorroMex.stubs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the device's wallpaper service under Robolectric (registered in
 * robolectric.properties). Robolectric 4.18.1's own ShadowWallpaperManager names a class that
 * SDK 35 lacks, so WallpaperManager cannot load with it. This one keeps the bitmap that is set on
 * the home screen, the lock screen or both.
 */
@Implements(WallpaperManager.class)
public class WallpaperDevice {

    private static Bitmap home;
    private static Bitmap lock;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) home = bitmap;
        if ((which & WallpaperManager.FLAG_LOCK) != 0) lock = bitmap;
        return 1;
    }

    /** The bitmap last set on the screen of the flag. */
    public static Bitmap getBitmap(int which) {
        return which == WallpaperManager.FLAG_LOCK ? lock : home;
    }

    @Resetter
    public static void reset() {
        home = null;
        lock = null;
    }
}
