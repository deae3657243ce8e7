/*
 * Tests the detail screen of a single wallpaper "a" end to end: reaching it from the grid, the
 * preview and then the full image with a zoom hint shown once, the favorite toggle, sharing, and
 * setting the wallpaper on a chosen screen, both when it works and when it fails. Every test
 * starts from detail(). The set-wallpaper tests share setWallpaper, which waits for the full
 * image, picks a dialog item and waits for the setter's done view.
 */
package com.DorroMex.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.DorroMex.stubs.WallpaperDevice;
import com.DorroMex.wallpaper.data.FavoriteManager;
import com.DorroMex.wallpaper.ui.activity.DetailActivity;
import com.DorroMex.wallpaper.ui.activity.MainActivity;
import com.DorroMex.wallpaper.util.Prefs;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorromex.background008a.json.R;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends ScreenTest {

    /** The detail screen of wallpaper "a", opened by a tap on its cell in the grid. */
    private ActivityController<DetailActivity> detail() throws Exception {
        // The list response holds one id, so the grid shows exactly one cell, and a tap on that
        // cell opens the detail screen.
        MainActivity main = main(R.id.fragment, new MockResponse().setBody("[\"a\"]")).get();
        RecyclerView grid = main.findViewById(R.id.fragment).findViewById(R.id.recycler);
        waitFor(() -> grid.getChildCount() == 1);
        click(grid.getChildAt(0));
        return next(main, DetailActivity.class);
    }

    private static Menu menu(DetailActivity detail) {
        return ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
    }

    private static void waitForFullImage(DetailActivity detail) throws InterruptedException {
        waitFor(() -> detail.findViewById(R.id.progress).getVisibility() == View.GONE);
        // The full image counts as loaded once the progress view is gone; the set item must be
        // enabled from then on.
        assertTrue(menu(detail).findItem(R.id.set).isEnabled());
    }

    @Test
    public void showsPreviewThenFullImageWithZoomHintOnce() throws Exception {
        ActivityController<DetailActivity> controller = detail();
        DetailActivity detail = controller.get();
        ImageView image = detail.findViewById(R.id.image);
        assertTrue(detail.findViewById(R.id.toolbar).getPaddingTop() > 0);

        // the preview, before the clock reaches the full load
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // The preview is polled for up to 500 rounds of 20 ms (about 10 seconds). While only the
        // preview is shown, the set item stays disabled and the progress view stays visible.
        assertNotNull(image.getDrawable());
        assertFalse(menu(detail).findItem(R.id.set).isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.progress).getVisibility());

        waitForFullImage(detail);
        boolean fullRequested = false;
        // Takes recorded requests in arrival order until one has the full-image path for id a.
        while (server.getRequestCount() > 0 && !fullRequested) {
            fullRequested = "/u/0/d/a".equals(server.takeRequest().getPath());
        }
        assertTrue(fullRequested);
        // The hint toast comes with the first full image and then switches its flag off, so later
        // openings show no hint.
        assertEquals("Pinch to zoom, drag to adjust", ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.isZoomHintEnabled(detail));

        // With the drawable cleared first, the non-null check after the orientation change shows
        // that the screen set the image again.
        image.setImageDrawable(null);
        Configuration landscape = new Configuration(detail.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertNotNull(image.getDrawable());

        // A new activity from the same intent loads the full image again; a toast count of one
        // shows the hint was not repeated.
        DetailActivity again = Robolectric.buildActivity(DetailActivity.class, detail.getIntent()).setup().get();
        waitForFullImage(again);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void favoriteTogglesStoreAndIcon() throws Exception {
        DetailActivity detail = detail().get();
        // ic_favorite marks an id that is not in the "Favorite" list, and ic_favorite_checked
        // marks one that is.
        assertEquals(R.drawable.ic_favorite, iconOf(detail));

        menu(detail).performIdentifierAction(R.id.fragment_fav, 0);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_checked, iconOf(detail));
        assertEquals(Collections.singletonList("a"), FavoriteManager.getInstance().getList("Favorite"));

        // The new activity reads the stored list, so the checked icon carries over to a later
        // screen.
        DetailActivity again = Robolectric.buildActivity(DetailActivity.class, detail.getIntent()).setup().get();
        assertEquals(R.drawable.ic_favorite_checked, iconOf(again));
        menu(again).performIdentifierAction(R.id.fragment_fav, 0);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, iconOf(again));
        assertTrue(FavoriteManager.getInstance().getList("Favorite").isEmpty());
    }

    private static int iconOf(DetailActivity detail) {
        // Compares the resource id the icon drawable was created from, which Robolectric's
        // drawable shadow records.
        return shadowOf(menu(detail).findItem(R.id.fragment_fav).getIcon()).getCreatedFromResId();
    }

    @Test
    public void shareHandsAReadableImageToAChooser() throws Exception {
        DetailActivity detail = detail().get();
        waitForFullImage(detail);

        menu(detail).performIdentifierAction(R.id.share, 0);
        // The chooser should wrap a send intent of type image/png whose stream URI uses the
        // package's fileprovider authority. Reading one byte through the content resolver checks
        // that the image was written and can be opened.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorromex.background008a.json.fileprovider", image.getAuthority());
        assertTrue(detail.getContentResolver().openInputStream(image).read() >= 0);
    }

    /**
     * choice indexes the dialog items: 0 for home screen, 1 for lock screen, 2 for both. After the
     * click the setter fragment is found by its tag, and once its done view shows, the progress
     * view must be gone.
     */
    private static DialogFragment setWallpaper(DetailActivity detail, int choice) throws Exception {
        waitForFullImage(detail);
        menu(detail).performIdentifierAction(R.id.set, 0);
        idle();
        MaterialDialog choices = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("[Home screen, Lock screen, Both]", choices.getItems().toString());
        click(choices.getRecyclerView().getChildAt(choice));
        DialogFragment setter = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("FragmentWallSetter");
        waitFor(() -> setter.getView().findViewById(R.id.done).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, setter.getView().findViewById(R.id.progress).getVisibility());
        return setter;
    }

    @Test
    public void setWallpaperOnTheChosenScreenShowsResult() throws Exception {
        DetailActivity detail = detail().get();
        DialogFragment setter = setWallpaper(detail, 1);

        assertEquals("Wallpaper set", ((TextView) setter.getView().findViewById(R.id.title)).getText().toString());
        // Choice 1 is the lock screen, so only the lock bitmap is stored on the WallpaperDevice
        // shadow and the system one stays null.
        assertNotNull(WallpaperDevice.getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(WallpaperDevice.getBitmap(WallpaperManager.FLAG_SYSTEM));
        click(setter.getView().findViewById(R.id.done));
        // Tapping done removes the setter fragment from the activity.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("FragmentWallSetter"));
    }

    /** A device that refuses to set the wallpaper. */
    @Implements(WallpaperManager.class)
    public static class RefusingWallpaperManager extends WallpaperDevice {
        /**
         * Every setBitmap call throws SecurityException, so the setter has to report failure.
         */
        @Implementation
        @Override
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            throw new SecurityException("refused");
        }
    }

    @Test
    @Config(shadows = RefusingWallpaperManager.class)
    public void setWallpaperFailureShowsError() throws Exception {
        // Choice 2 is both screens; with the refusing shadow the setter still reaches its done
        // state, but the title shows the error text.
        DialogFragment setter = setWallpaper(detail().get(), 2);
        assertEquals("Something went wrong", ((TextView) setter.getView().findViewById(R.id.title)).getText().toString());
    }
}
