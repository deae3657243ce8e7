package com.DorroMex.support.util;

import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The system's status bar height in pixels, or 0 when notUnderBar says the window does not draw
     * under the bar.
     */
    public static int getStatusBarHeight(Resources resources, boolean notUnderBar) {
        if (notUnderBar) return 0;
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
