/*
 * Main screen: a drawer whose menu switches a ViewFlipper between a home page and a favorites
 * page, runs rate and about actions, and opens links for categories added at run time. onCreate
 * selects the start page from the EXTRA_KEY index and appends the categories passed in EXTRA_ITEM.
 * On the first run the drawer is opened and left open. fromLaunch marks that state until the first
 * selection clears it and saves the first-run flag as false.
 */
package com.DorroMex.wallpaper.ui.activity;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.DorroMex.support.util.ThemeUtils;
import com.DorroMex.wallpaper.model.Category;
import com.DorroMex.wallpaper.ui.base.BaseActivityAd;
import com.DorroMex.wallpaper.ui.dialog.DialogExit;
import com.DorroMex.wallpaper.ui.fragment.FragmentFavorite;
import com.DorroMex.wallpaper.util.AppActions;
import com.DorroMex.wallpaper.util.Prefs;
import com.dorromex.background008a.json.R;

import java.util.ArrayList;

public class MainActivity extends BaseActivityAd
        implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener {

    @BindView(R.id.flip)
    ViewFlipper pager;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.navigation)
    NavigationView navigation;

    private boolean fromLaunch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.apply(this);
        super.onCreate(savedInstanceState);
        fromLaunch = Prefs.isFirstRun(this);
        navigation.inflateMenu(R.menu.menu_navigation);
        navigation.setNavigationItemSelectedListener(this);
        // On the first run the drawer opens, and the selection on the next line leaves it open
        // because fromLaunch is still true.
        if (fromLaunch) onClick(null);
        // EXTRA_KEY is a menu index, not an id: 0 from the launcher's home button, 1 from
        // favorites, and 0 if it is absent.
        onNavigationItemSelected(navigation.getMenu().getItem(getIntent().getIntExtra("EXTRA_KEY", 0)));
        populateCategoryMenu();
    }

    private void populateCategoryMenu() {
        ArrayList<Category> categories = getIntent().getParcelableArrayListExtra("EXTRA_ITEM");
        if (categories == null || categories.isEmpty()) return;

        Menu menu = navigation.getMenu();
        for (Category item : categories) {
            // Each category joins the R.id.category group, with its id used as both item id and
            // order. Its link is stored in the condensed title for the default case below.
            MenuItem menuItem = menu.add(R.id.category, item.getId(), item.getId(), item.getTitle());
            menuItem.setIcon(R.drawable.ic_circle);
            menuItem.setTitleCondensed(item.getLink());
        }
    }

    @Override
    public void onClick(View view) {
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Reselecting the checked page does nothing and leaves the drawer open. Only the two page
        // items are ever checked, so every other item runs each time it is tapped.
        if (item.isChecked()) return false;
        switch (item.getItemId()) {
            case R.id.fragment:
                item.setChecked(true);
                pager.setDisplayedChild(0);
                break;
            case R.id.fragment_fav:
                item.setChecked(true);
                ((FragmentFavorite) getSupportFragmentManager().findFragmentById(item.getItemId())).onRefresh();
                pager.setDisplayedChild(1);
                break;
            case R.id.rate:
                AppActions.rateApp(this);
                break;
            case R.id.about:
                AppActions.openDeveloperPage(this);
                break;
            default:
                // Any other id is a category item, whose condensed title holds the link.
                AppActions.openLink(this, item.getTitleCondensed() + "");
                break;
        }
        if (fromLaunch) {
            fromLaunch = false;
            Prefs.setFirstRun(this, false);
        } else {
            // The drawer stays open on the first run; otherwise it closes after 200 ms.
            drawer.postDelayed(() -> drawer.closeDrawer(GravityCompat.START), 200);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and the exit dialog appears only when the drawer is
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else DialogExit.show(this);
    }

}
