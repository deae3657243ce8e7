/*
 * Counts calls to onLoaded in private preferences and, on each count divisible by five, shows a
 * dialog whose positive button opens the app's store page through AppActions.rateApp.
 */
package com.DorroMex.launch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.DorroMex.wallpaper.util.AppActions;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorromex.background008a.json.R;

/**
 * Counts the app's launches and asks for a rating on every fifth one.
 */
public final class LaunchHelper {

    /**
     * A value of 0 would make the modulo below throw ArithmeticException.
     */
    private static final int RATE_EVERY = 5;

    private LaunchHelper() {
    }

    public static void onLoaded(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("launch", Context.MODE_PRIVATE);
        // An absent count reads as 0, so the first call saves 1; apply writes in the background,
        // but the next read already sees the new value.
        int launches = prefs.getInt("launches", 0) + 1;
        prefs.edit().putInt("launches", launches).apply();
        // Example: the fourth call gives 4 % 5 = 4 and shows nothing, the fifth gives 5 % 5 = 0
        // and shows the dialog; the count is never reset, so it comes again at 10.
        if (launches % RATE_EVERY == 0) {
            new MaterialDialog.Builder(activity)
                    .title(R.string.app_name)
                    .content(R.string.notif_rate)
                    .positiveText(R.string.action_rate)
                    .negativeText(R.string.action_later)
                    .onPositive((dialog, which) -> AppActions.rateApp(activity))
                    .show();
        }
    }
}
