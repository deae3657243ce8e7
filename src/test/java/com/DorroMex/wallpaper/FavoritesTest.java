/*
 * Checks the "Favorite" list of FavoriteManager directly and through the favorites page of the
 * main screen. The store part covers toggling, order after removal, remove and clear. The page
 * part lists stored ids, opens one on tap, removes by long press down to the empty state, and
 * picks up new ids after switching pages in the drawer. Ids are stored through the same store the
 * page reads from, and the server answers the main screen with an empty list.
 */
package com.DorroMex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.DorroMex.wallpaper.data.FavoriteManager;
import com.DorroMex.wallpaper.ui.activity.MainActivity;
import com.dorromex.background008a.json.R;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FavoritesTest extends ScreenTest {

    private final FavoriteManager store = FavoriteManager.getInstance();

    private boolean toggle(String id) {
        // Uses the real string resources, so the toasts read "Added to favorites" or "Removed from
        // favorites".
        return store.toggle("Favorite", id, R.string.notif_added_to_favorite, R.string.notif_removed_from_favorite);
    }

    @Test
    public void storeTogglesBothWaysInOrderRemovesAndClears() {
        assertTrue(toggle("a"));
        assertTrue(toggle("b"));
        assertTrue(toggle("c"));
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // Removing b from [a, b, c] keeps the others in order, giving [a, c].
        assertFalse(toggle("b"));
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("a", "c"), store.getList("Favorite"));
        assertTrue(store.contains("Favorite", "c"));
        assertFalse(store.contains("Favorite", "b"));
        // Each list has its own key, so a name that was never written reads as empty.
        assertTrue(store.getList("Other").isEmpty());

        store.remove("Favorite", "a", R.string.notif_removed_from_favorite);
        assertEquals(Collections.singletonList("c"), store.getList("Favorite"));
        store.clear("Favorite");
        assertTrue(store.getList("Favorite").isEmpty());
    }

    @Test
    public void pageListsFavoritesAndLongPressRemovesEachUntilEmpty() throws Exception {
        toggle("a");
        toggle("b");
        toggle("c");
        MainActivity main = main(R.id.fragment_fav, new MockResponse().setBody("[]")).get();
        View page = main.findViewById(R.id.fragment_fav);
        RecyclerView cells = page.findViewById(R.id.recycler);
        ViewFlipper pager = page.findViewById(R.id.pager);
        waitFor(() -> cells.getChildCount() == 3);
        // The main screen's flipper is expected on child 1 once the favorites page is open with
        // items.
        assertEquals(1, ((ViewFlipper) main.findViewById(R.id.flip)).getDisplayedChild());
        assertTrue(((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.clear).isEnabled());

        click(cells.getChildAt(1));
        // The second cell holds b because the page keeps the stored order a, b, c, and the started
        // screen gets that id in EXTRA_ITEM.
        assertEquals("b", shadowOf(main).getNextStartedActivity().getStringExtra("EXTRA_ITEM"));

        // Each long press on the first cell removes the current head: [a, b, c] becomes [b, c],
        // then [c], then empty.
        String[][] left = {{"b", "c"}, {"c"}, {}};
        for (String[] ids : left) {
            assertTrue(cells.getChildAt(0).performLongClick());
            idle();
            assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList(ids), store.getList("Favorite"));
        }
        // With nothing left, the page's pager shows child 2, the empty state, and its action view
        // stays hidden.
        assertEquals(2, pager.getDisplayedChild());
        assertEquals("No favorites yet", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Tap the favorite icon on a wallpaper to keep it here.",
                ((TextView) page.findViewById(R.id.subtitle)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.action).getVisibility());
    }

    @Test
    public void refreshShowsNewFavoritesAndClearEmptiesAll() throws Exception {
        MainActivity main = main(R.id.fragment_fav, new MockResponse().setBody("[]")).get();
        View page = main.findViewById(R.id.fragment_fav);
        ViewFlipper pager = page.findViewById(R.id.pager);
        waitFor(() -> pager.getDisplayedChild() == 2);

        // The id is added while the page already shows its empty state; going to the grid and back
        // in the drawer makes the page reload and show the list on child 1.
        toggle("a");
        Menu drawer = ((NavigationView) main.findViewById(R.id.navigation)).getMenu();
        drawer.performIdentifierAction(R.id.fragment, 0);
        drawer.performIdentifierAction(R.id.fragment_fav, 0);
        waitFor(() -> pager.getDisplayedChild() == 1);

        Menu menu = ((Toolbar) page.findViewById(R.id.toolbar)).getMenu();
        // Clear disables its own item at once, and the page returns to the empty state after the
        // store is emptied.
        menu.performIdentifierAction(R.id.clear, 0);
        assertFalse(menu.findItem(R.id.clear).isEnabled());
        waitFor(() -> pager.getDisplayedChild() == 2);
        assertTrue(store.getList("Favorite").isEmpty());
    }
}
