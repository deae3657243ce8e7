/*
 * Tests the launcher screen: the progress view while the category list loads, the buttons that
 * appear afterwards and start the main screen with a page index and the categories, the more and
 * about buttons that open the store's developer search, and the rating dialog on the fifth launch.
 * Each server response is set through the inherited list field before the activity starts.
 */
package com.DorroMex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.DorroMex.wallpaper.model.Category;
import com.DorroMex.wallpaper.ui.activity.LauncherActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorromex.background008a.json.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LauncherTest extends ScreenTest {

    @Test
    public void loadsCategoriesThenShowsButtons() throws Exception {
        // The two-second body delay keeps the request pending long enough to check the loading
        // state first.
        list = new MockResponse().setBody("[{\"id\": 7, \"title\": \"Sea\", \"link\": \"https://example.com/sea\"}]")
                .setBodyDelay(2, TimeUnit.SECONDS);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.toggle).getVisibility());
        waitFor(() -> launcher.findViewById(R.id.toggle).getVisibility() == View.VISIBLE);

        // The category request goes to a download path with an id query, relative to the server
        // address.
        assertTrue(server.takeRequest().getPath().startsWith("/uc?view=download&id="));
        assertEquals(View.GONE, launcher.findViewById(R.id.progress).getVisibility());
        click(launcher.findViewById(R.id.fragment));
        Intent main = shadowOf(launcher).getNextStartedActivity();
        // The fragment button passes page index 0 and the parsed categories, and the launcher
        // finishes so it does not stay behind the main screen.
        assertEquals(0, main.getIntExtra("EXTRA_KEY", -1));
        List<Category> categories = main.getParcelableArrayListExtra("EXTRA_ITEM");
        assertEquals("Sea", categories.get(0).getTitle());
        assertEquals("https://example.com/sea", categories.get(0).getLink());
        assertEquals(7, categories.get(0).getId());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void failedLoadGivesEmptyListAndButtons() throws Exception {
        // With no list response the load fails; the launcher must still show its buttons and pass
        // an empty category list.
        list = null;
        LauncherActivity launcher = launch();

        click(launcher.findViewById(R.id.fragment_fav));
        Intent main = shadowOf(launcher).getNextStartedActivity();
        // The favorites button passes page index 1.
        assertEquals(1, main.getIntExtra("EXTRA_KEY", -1));
        assertTrue(main.getParcelableArrayListExtra("EXTRA_ITEM").isEmpty());
    }

    @Test
    public void moreAndAboutOpenDeveloperPage() throws Exception {
        LauncherActivity launcher = launch();

        for (int button : new int[]{R.id.more, R.id.about}) {
            click(launcher.findViewById(button));
            Intent page = shadowOf(launcher).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // Both buttons open the same market search address and leave the launcher running.
            assertEquals("market://search?q=pub:DorroMex", page.getDataString());
        }
        assertTrue(!launcher.isFinishing());
    }

    @Test
    public void everyFifthLaunchAsksForRating() throws Exception {
        // Four launches leave the stored count at 4, so no dialog appears; the fifth makes it 5,
        // and LaunchHelper shows the rating dialog.
        for (int i = 0; i < 4; i++) {
            launch();
        }
        assertNull(ShadowDialog.getLatestDialog());

        LauncherActivity fifth = launch();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the market details page for the app's own package.
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals("market://details?id=com.dorromex.background008a.json",
                shadowOf(fifth).getNextStartedActivity().getDataString());
    }
}
