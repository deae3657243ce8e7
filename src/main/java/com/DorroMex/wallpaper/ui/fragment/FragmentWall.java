/*
 * Loads a list of wallpaper strings over the network through WallpaperApi and shows it in the
 * fragment_wall layout. The request path is built from a fixed id decoded in onViewCreated. The
 * request is sent when the activity is created and sent again on swipe or from the refresh menu
 * item. Retrofit's callbacks switch the ViewFlipper to page 1 with the list, or to page 2 when
 * there is nothing to show. The pending Call is kept so that a refresh can cancel it first.
 */
package com.DorroMex.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.DorroMex.wallpaper.api.WallpaperApi;
import com.DorroMex.wallpaper.util.AppActions;
import com.DorroMex.wallpaper.ui.activity.MainActivity;
import com.DorroMex.wallpaper.ui.adapter.WallAdapter;
import com.DorroMex.wallpaper.ui.base.BaseFragment;
import com.dorromex.background008a.json.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class FragmentWall extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        Callback<List<String>> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pager)
    ViewFlipper pager;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private WallAdapter adapter;
    /**
     * Holds the latest request; each loadWallpapers call replaces it, and onRefresh cancels it
     * before starting a new one.
     */
    private Call<List<String>> call;
    /**
     * Decoded from Base64 on each view creation and used only as the id query value in
     * loadWallpapers.
     */
    private String fileId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fileId = new String(Base64.decode("MWMtOFgzUzJwWU1pUTRjaE5SZ0VDZ1ljaFZZcWlGWTA0", Base64.DEFAULT));
        adapter = new WallAdapter(getResources());
        recycler.setAdapter(adapter);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        toolbar.setNavigationOnClickListener((MainActivity) getActivity());
        toolbar.setTitle(R.string.app_name);
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadWallpapers();
    }

    private void stopRefreshing() {
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        if (call != null) {
            // Cancelling the earlier request keeps two loads from running at once, and onFailure
            // ignores the cancelled call.
            call.cancel();
        }
        pager.setDisplayedChild(0);
        stopRefreshing();
        loadWallpapers();
    }

    private void loadWallpapers() {
        // enqueue sends the request off the main thread, and the result comes back to this
        // fragment through onResponse or onFailure.
        call = WallpaperApi.getInstance().getWallpapers("uc?view=download&id=" + fileId);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<List<String>> call, Response<List<String>> response) {
        if (isViewReady()) {
            // Retrofit gives a null body for a non-success response; that case and an empty list
            // both lead to the empty page.
            if (response.body() == null || response.body().isEmpty()) {
                pager.setDisplayedChild(2);
            } else {
                adapter.setItems(response.body());
                pager.setDisplayedChild(1);
            }
        }
    }

    @Override
    public void onFailure(Call<List<String>> call, Throwable t) {
        // A call cancelled by onRefresh leaves the loading page to the new one.
        if (isViewReady() && !call.isCanceled()) {
            pager.setDisplayedChild(2);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                onRefresh();
                break;
            case R.id.rate:
                AppActions.rateApp(getActivity());
                break;
            case R.id.about:
                AppActions.showAbout(getActivity());
                break;
        }
        // false is returned for every item, including the three handled above.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wall;
    }
}
