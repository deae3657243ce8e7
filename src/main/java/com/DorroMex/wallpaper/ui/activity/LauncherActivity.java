/*
 * Startup screen that fetches the category list on a background task, then reveals its toggle view
 * and hands the list to MainActivity. CategoryLoadTask runs the request off the main thread and
 * reports back through onResult, which stores the list in categories. The home and favorites
 * buttons later pass that list on with a start index of 0 or 1. The task is cancelled in
 * onDestroy.
 */
package com.DorroMex.wallpaper.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.DorroMex.launch.LaunchHelper;
import com.DorroMex.support.callback.Callback;
import com.DorroMex.wallpaper.api.WallpaperApi;
import com.DorroMex.wallpaper.model.Category;
import com.DorroMex.wallpaper.ui.base.BaseActivity;
import com.DorroMex.wallpaper.util.AppActions;
import com.dorromex.background008a.json.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends BaseActivity
        implements Callback<List<Category>> {

    /**
     * Holds the activity only as a Callback. An I/O failure becomes an empty list, so the callback
     * still runs and the screen still moves on.
     */
    private static class CategoryLoadTask extends AsyncTask<Void, Void, List<Category>> {

        private Callback<List<Category>> callback;

        CategoryLoadTask(Callback<List<Category>> cb) {
            callback = cb;
        }

        @Override
        protected List<Category> doInBackground(Void... voids) {
            // The file id is kept Base64 encoded and is decoded at run time before it is put into
            // the query.
            String id = new String(Base64.decode("MWZPbXhUT09nTUJtcms2a0RXbUdxanE0NEVNYjgwRXhs", Base64.DEFAULT));
            List<Category> response;

            try {
                // A blocking call, which is allowed here because doInBackground runs off the main
                // thread.
                response = WallpaperApi.getInstance().getCategories("uc?view=download&id=" + id)
                        .execute().body();
            } catch (IOException e) {
                response = new ArrayList<>();
            }

            return response;
        }

        @Override
        protected void onPostExecute(List<Category> result) {
            // Runs on the main thread, so onResult may touch views.
            callback.onResult(result);
        }
    }

    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.toggle)
    View toggle;

    private List<Category> categories;
    private CategoryLoadTask loadTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTask = new CategoryLoadTask(this);
        loadTask.execute();
    }

    @Override
    public void onResult(List<Category> result) {
        categories = result;
        // The toggle view becomes visible only once a result has arrived, whether the list is
        // empty or not.
        progress.setVisibility(View.GONE);
        toggle.setVisibility(View.VISIBLE);
        LaunchHelper.onLoaded(this);
    }

    /**
     * code becomes EXTRA_KEY, which MainActivity uses as the index of the first navigation item to
     * select; finish() keeps the launcher off the back stack.
     */
    private void openMain(int code) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EXTRA_KEY", code);
        // The cast needs categories to hold an ArrayList, and the empty fallback is one.
        intent.putParcelableArrayListExtra("EXTRA_ITEM", (ArrayList<Category>) categories);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.fragment)
    void onClickHome() {
        openMain(0);
    }

    @OnClick(R.id.fragment_fav)
    void onClickFav() {
        openMain(1);
    }

    @OnClick(R.id.more)
    void onClickMore() {
        AppActions.openDeveloperPage(this);
    }

    @OnClick(R.id.about)
    void onClickAbout() {
        AppActions.openDeveloperPage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so onResult is not called on a destroyed
            // activity.
            loadTask.cancel(true);
        }
    }
}
