/*
 * Starts other apps from the screens: a share chooser for a bitmap saved in the cache, the store's
 * app or developer page with a web fallback, plain links, and a dialog with the installed version
 * name. Each method takes an Activity because it starts activities or shows a dialog on it.
 */
package com.DorroMex.wallpaper.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorromex.background008a.json.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the screens hand to other apps: sharing, the store and links, and the About dialog.
 */
public final class AppActions {

    private static final String DEVELOPER = "DorroMex";

    private AppActions() {
    }

    /**
     * Writes the bitmap to a PNG in the cache and offers it to other apps through the FileProvider.
     */
    public static void shareImage(Activity activity, Bitmap bitmap) {
        // The file name is fixed, so each share overwrites the last image; mkdirs creates the
        // shared folder on first use and does nothing once it exists.
        File file = new File(activity.getCacheDir(), "shared/wallpaper.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, R.string.notif_error_unknown, Toast.LENGTH_SHORT).show();
            // After a failed write only the error toast shows, and no share intent is started.
            return;
        }
        // The authority must match the FileProvider declared for this package; the read-grant flag
        // lets the receiving app open the content URI.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.action_share)));
    }

    public static void rateApp(Activity activity) {
        String query = "details?id=" + activity.getPackageName();
        openStore(activity, "market://" + query, "https://play.google.com/store/apps/" + query);
    }

    public static void openDeveloperPage(Activity activity) {
        openStore(activity, "market://search?q=pub:" + DEVELOPER,
                "https://play.google.com/store/apps/developer?id=" + DEVELOPER);
    }

    /**
     * Opens the store app, or the store's web page where no app takes the store address.
     */
    private static void openStore(Activity activity, String market, String web) {
        try {
            // Where no app handles market addresses this throws ActivityNotFoundException and the
            // web address is opened instead; openLink passes that exception on to its caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market)));
        } catch (ActivityNotFoundException e) {
            openLink(activity, web);
        }
    }

    public static void openLink(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static void showAbout(Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the dialog shows an empty version and still opens.
            version = "";
        }
        new MaterialDialog.Builder(activity)
                .title(R.string.app_name)
                .content(activity.getString(R.string.about_version, version))
                .positiveText(android.R.string.ok)
                .show();
    }
}
