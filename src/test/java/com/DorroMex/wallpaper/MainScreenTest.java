/*
 * Tests MainActivity as the launcher opens it, through ScreenTest's main(), against the mock
 * server that answers each list request with the inherited list field. A test swaps that field
 * before a refresh, so the next request gets the new answer. Background loads and the main
 * looper's posted work only advance inside waitFor, idle or idleFor, so assertions follow those
 * calls. The tests cover the grid's loading, grid and empty pages, the toolbar and drawer menus,
 * back handling with the exit dialog, and the screen and dialog banners with their 15 s return
 * after a close.
 */
package com.DorroMex.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.DorroMex.wallpaper.ui.activity.MainActivity;
import com.DorroMex.wallpaper.ui.dialog.DialogExit;
import com.DorroMex.wallpaper.util.Prefs;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorromex.background008a.json.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends ScreenTest {

    /**
     * MockResponse's default code is 200, so this gives a successful list with the given JSON as
     * its body.
     */
    private static MockResponse body(String json) {
        return new MockResponse().setBody(json);
    }

    /**
     * Both pages, fragment and fragment_fav, hold a view with the id toolbar, so the lookup starts
     * from the page to get that page's own toolbar.
     */
    private static Toolbar toolbar(MainActivity main, int page) {
        return main.findViewById(page).findViewById(R.id.toolbar);
    }

    @Test
    public void gridShowsWallpapersAndRefreshReloads() throws Exception {
        MainActivity main = main(R.id.fragment, body("[\"a\", \"b\"]")).get();
        ViewFlipper pager = main.findViewById(R.id.fragment).findViewById(R.id.pager);
        RecyclerView grid = main.findViewById(R.id.fragment).findViewById(R.id.recycler);

        waitFor(() -> grid.getChildCount() == 2);
        // As asserted here and in the other tests, flip child 0 is the wall page and child 1 the
        // favourites page; pager child 0 is loading, 1 the grid and 2 the empty page.
        assertEquals(0, ((ViewFlipper) main.findViewById(R.id.flip)).getDisplayedChild());
        assertEquals(1, pager.getDisplayedChild());
        // Glide fetches each image from the mock server's PNG and decodes it off the main thread,
        // so the drawable is null until a later idle delivers it.
        waitFor(() -> ((ImageView) grid.getChildAt(1).findViewById(R.id.image)).getDrawable() != null);

        // Set before the refresh so the reload's request reads "[]" and ends on the empty page.
        list = body("[]");
        toolbar(main, R.id.fragment).getMenu().performIdentifierAction(R.id.refresh, 0);
        // Checked with no idle after the action, so the switch to the loading page happens inside
        // the menu call itself.
        assertEquals(0, pager.getDisplayedChild());
        waitFor(() -> pager.getDisplayedChild() == 2);
    }

    @Test
    public void failedOrMissingListShowsEmptyPage() throws Exception {
        // A null list makes the server drop the connection, so this covers a failed request; the
        // 404 below covers a server error answer.
        MainActivity main = main(R.id.fragment, null).get();
        ViewFlipper pager = main.findViewById(R.id.fragment).findViewById(R.id.pager);
        waitFor(() -> pager.getDisplayedChild() == 2);

        list = new MockResponse().setResponseCode(404);
        toolbar(main, R.id.fragment).getMenu().performIdentifierAction(R.id.refresh, 0);
        assertEquals(0, pager.getDisplayedChild());
        waitFor(() -> pager.getDisplayedChild() == 2);
    }

    @Test
    public void wallMenuRatesAndShowsAbout() throws Exception {
        MainActivity main = main(R.id.fragment, body("[]")).get();
        Menu menu = toolbar(main, R.id.fragment).getMenu();

        menu.performIdentifierAction(R.id.rate, 0);
        assertEquals("market://details?id=com.dorromex.background008a.json",
                shadowOf(main).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.about, 0);
        MaterialDialog about = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 1.0", about.getContentView().getText().toString());
    }

    /** Robolectric draws no frames: the drawer's slide is stepped as each frame would. */
    private static void waitForDrawer(DrawerLayout drawer, boolean open) throws InterruptedException {
        // Each round runs computeScroll once before the check, and waitFor idles 20 ms between
        // rounds, so the slide settles within waitFor's limit.
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    @Test
    public void drawerOpensOnFirstRunAndOpensPagesAndLinks() throws Exception {
        MainActivity main = main(R.id.fragment, body("[]")).get();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        // The drawer opens by itself on the first run, and the assertion below shows that this run
        // clears the first-run flag.
        waitForDrawer(drawer, true);
        assertFalse(Prefs.isFirstRun(main));

        Menu menu = ((NavigationView) main.findViewById(R.id.navigation)).getMenu();
        // Item 2 is a link item: selecting it starts a viewer for its web address and closes the
        // drawer, rather than switching pages.
        assertEquals("Cities", menu.findItem(2).getTitle());
        menu.performIdentifierAction(2, 0);
        assertEquals("https://example.com/cities", shadowOf(main).getNextStartedActivity().getDataString());
        waitForDrawer(drawer, false);

        menu.performIdentifierAction(R.id.fragment_fav, 0);
        assertEquals(1, ((ViewFlipper) main.findViewById(R.id.flip)).getDisplayedChild());
        // The drawer's about, unlike the toolbar's, starts the publisher's market search instead
        // of showing a dialog.
        menu.performIdentifierAction(R.id.rate, 0);
        assertEquals("market://details?id=com.dorromex.background008a.json",
                shadowOf(main).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.about, 0);
        assertEquals("market://search?q=pub:DorroMex", shadowOf(main).getNextStartedActivity().getDataString());
        // the closes that the selections posted
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));

        Toolbar toolbar = toolbar(main, R.id.fragment_fav);
        // The navigation button has no id, so every ImageButton child of the favourites toolbar is
        // clicked; clicking it opens the drawer again.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
        }
        waitForDrawer(drawer, true);
    }

    @Test
    public void backClosesDrawerThenExitDialogCancelsOrExits() throws Exception {
        MainActivity main = main(R.id.fragment, body("[]")).get();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        waitForDrawer(drawer, true);

        // With the drawer open, back only closes it, so no exit dialog is added yet.
        main.onBackPressed();
        waitForDrawer(drawer, false);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("FragmentWallSetter"));

        main.onBackPressed();
        // The dialog's fragment transaction is posted, so idle() lets it commit before its view is
        // looked up.
        idle();
        click(exitDialog(main).getView().findViewById(R.id.cancel));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("FragmentWallSetter"));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idle();
        click(exitDialog(main).getView().findViewById(R.id.exit));
        assertTrue(main.isFinishing());
    }

    private static DialogFragment exitDialog(MainActivity main) {
        // The exit dialog is found by the tag FragmentWallSetter, as it stands.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FragmentWallSetter");
    }

    @Test
    public void bannerHidesWhenRequestFailsAndComesAgainOnRotationAndAfterClose() throws Exception {
        ActivityController<MainActivity> controller = main(R.id.fragment, body("[]"));
        ViewGroup frame = controller.get().findViewById(R.id.frame_ad);
        AdView banner = (AdView) frame.getChildAt(0);
        // The screen banner uses a full-width, auto-height size.
        assertTrue(banner.getAdSize().isFullWidth() && banner.getAdSize().isAutoHeight());

        // offline, the request times out
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(70));
        // A failed ad load hides the whole frame rather than leaving it empty.
        waitFor(() -> frame.getVisibility() == View.GONE);

        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // After the configuration change the frame holds one banner, and it is a different object
        // from the first.
        controller.configurationChange(landscape);
        assertEquals(1, frame.getChildCount());
        assertNotSame(banner, frame.getChildAt(0));
        controller.pause().resume();

        // after a close, the next banner comes 15 s later
        AdView closed = (AdView) frame.getChildAt(0);
        // Calling the listener stands in for the user closing the ad; the frame empties at once,
        // before any idling.
        closed.getAdListener().onAdClosed();
        assertEquals(0, frame.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNotSame(closed, frame.getChildAt(0));

        // nor after the screen is gone
        ((AdView) frame.getChildAt(0)).getAdListener().onAdClosed();
        // The close posts the next banner, but once the screen is destroyed it never arrives, as
        // the empty frame after 15 s shows.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void dialogBannerAfterEnoughWallpapersOpenedUntilItCloses() throws Exception {
        MainActivity main = main(R.id.fragment, body("[\"a\"]")).get();
        RecyclerView grid = main.findViewById(R.id.fragment).findViewById(R.id.recycler);
        waitFor(() -> grid.getChildCount() == 1);

        // Each round shows the dialog with an empty frame, cancels it, then taps the wallpaper;
        // after the third tap the next showing has a banner.
        for (int i = 0; i < 3; i++) {
            assertEquals(0, exitBanner(main).getChildCount());
            click(exitDialog(main).getView().findViewById(R.id.cancel));
            click(grid.getChildAt(0));
        }
        ViewGroup frame = exitBanner(main);
        AdView banner = (AdView) frame.getChildAt(0);
        // The dialog's banner is a fixed medium rectangle, unlike the screen's adaptive one.
        assertEquals(AdSize.MEDIUM_RECTANGLE, banner.getAdSize());
        banner.getAdListener().onAdClosed();
        // Closing leaves the dialog's ad container INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, exitDialog(main).getView().findViewById(R.id.frame_frame_ad).getVisibility());
        // the next one comes 15 s later, the closed one no longer calls the dialog
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNotSame(banner, frame.getChildAt(0));
        // The replaced banner's listener is cleared, so a late event from it cannot reach the
        // dialog.
        assertNull(banner.getAdListener());
        click(exitDialog(main).getView().findViewById(R.id.cancel));
        // After cancelling the dialog, a fresh showing has an empty ad frame.
        assertEquals(0, exitBanner(main).getChildCount());
    }

    /**
     * Shows the dialog on every call and idles so its view exists; callers cancel it afterwards.
     */
    private static ViewGroup exitBanner(MainActivity main) {
        DialogExit.show(main);
        idle();
        return exitDialog(main).getView().findViewById(R.id.frame_ad);
    }
}
