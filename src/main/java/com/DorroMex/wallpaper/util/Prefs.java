/*
 * Stores two boolean flags in the private "prefs" file; a flag that was never written reads as
 * true, so both start enabled until their setter stores false.
 */
package com.DorroMex.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's two flags, both true until set false.
 */
public final class Prefs {

    private static final String ZOOM_HINT = "zoom_hint";
    private static final String FIRST_RUN = "first_run";

    private Prefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static boolean isZoomHintEnabled(Context context) {
        // The default true applies only while the key is absent; once a value is stored, that
        // value is returned.
        return prefs(context).getBoolean(ZOOM_HINT, true);
    }

    public static void setZoomHintEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(ZOOM_HINT, enabled).apply();
    }

    public static boolean isFirstRun(Context context) {
        return prefs(context).getBoolean(FIRST_RUN, true);
    }

    public static void setFirstRun(Context context, boolean firstRun) {
        prefs(context).edit().putBoolean(FIRST_RUN, firstRun).apply();
    }
}
