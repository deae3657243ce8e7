/*
 * Displays the wallpaper list stored under the "Favorite" key and lets the user remove entries one
 * at a time or all at once. A load starts when the activity is created, and again on
 * swipe-to-refresh or after a clear. Each load posts a 200 ms delayed read from FavoriteManager,
 * which switches the ViewFlipper to the list or to the empty page. Removal runs through the
 * adapter's long-click listener, which is this fragment's onClick, and keeps the adapter list, the
 * stored favorites and the flipper page in step.
 */
package com.DorroMex.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.DorroMex.support.callback.ListCallback;
import com.DorroMex.wallpaper.data.FavoriteManager;
import com.DorroMex.wallpaper.ui.activity.MainActivity;
import com.DorroMex.wallpaper.ui.adapter.WallAdapter;
import com.DorroMex.wallpaper.ui.base.BaseFragment;
import com.dorromex.background008a.json.R;

import java.util.List;

/**
 * Shows the saved "Favorite" list from FavoriteManager. Pager child 0 is shown while a load is
 * pending, child 1 holds the list and child 2 the empty message.
 */
public class FragmentFavorite extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        ListCallback<List<String>> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pager)
    ViewFlipper pager;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;

    /**
     * Created in onViewCreated and released in onDestroyView; onClick edits the list returned by
     * getItems in place and then sends the matching notify calls.
     */
    private WallAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new WallAdapter(getResources());
        recycler.setAdapter(adapter);
        // A long press on a cell removes that favorite.
        adapter.setOnLongClickListener(this);
        swipe.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        swipe.setOnRefreshListener(this);
        // The layout's action view is hidden, so the empty page shows only the no-favorites title
        // and body.
        pager.findViewById(R.id.action).setVisibility(View.GONE);
        title.setText(R.string.notif_no_favorite);
        subtitle.setText(R.string.notif_no_favorite_body);

        toolbar.setNavigationOnClickListener((MainActivity) getActivity());
        toolbar.setTitle(R.string.action_favorites);
        toolbar.inflateMenu(R.menu.menu_favorite);
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the first load; onRefresh starts each later one.
        loadFavorites();
    }

    private void stopRefreshing() {
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // The flipper's loading page takes over from the swipe spinner, so the spinner is stopped
        // at once rather than when the load finishes.
        pager.setDisplayedChild(0);
        stopRefreshing();
        loadFavorites();
    }

    private void loadFavorites() {
        // The read runs on the recycler's message queue after 200 ms, which is why
        // onFavoritesLoaded checks isViewReady before it touches any view.
        recycler.postDelayed(() ->
                onFavoritesLoaded(FavoriteManager.getInstance().getList("Favorite")), 200);
    }

    @Override
    public void onFavoritesLoaded(List<String> items) {
        if (isViewReady()) {
            if (items == null || items.isEmpty()) {
                pager.setDisplayedChild(2);
            } else {
                toolbar.getMenu().getItem(0).setEnabled(!items.isEmpty());
                adapter.setItems(items);
                pager.setDisplayedChild(1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is read as an Integer cell position. A tag equal to the list size, for example 3
        // with three items, is stepped back to 2 so that get and remove stay in range.
        int item = (Integer) view.getTag();
        if (item >= adapter.getItems().size()) {
            item--;
        }
        // The stored favorite is removed before the adapter entry, because its string is read from
        // the adapter list.
        FavoriteManager.getInstance().remove("Favorite", adapter.getItems().get(item), R.string.notif_removed_from_favorite);
        adapter.getItems().remove(item);
        adapter.notifyItemRemoved(item);
        // The cells after it are bound again, so their tags hold their new positions.
        adapter.notifyItemRangeChanged(item, adapter.getItems().size() - item);
        // When the last entry goes, the empty page is shown and the options menu is invalidated.
        if (adapter.getItems().isEmpty()) {
            pager.setDisplayedChild(2);
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clear) {
            FavoriteManager.getInstance().clear("Favorite");
            // After clearing, the item is disabled and onRefresh reloads; the load then finds no
            // favorites and flips to page 2.
            item.setEnabled(false);
            onRefresh();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released with the view, and a new one is built in the next onViewCreated.
        adapter.release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wall;
    }
}
