package com.DorroMex.support.util;

import android.app.Activity;

public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * Sets the app's theme on the activity; call it before the activity inflates its layout.
     */
    public static void apply(Activity activity) {
        activity.setTheme(activity.getApplicationInfo().theme);
    }
}
