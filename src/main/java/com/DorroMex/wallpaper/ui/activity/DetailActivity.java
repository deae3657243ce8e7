/*
 * Shows one wallpaper full screen with pinch zoom and lets the user favorite, share or set it.
 * onCreate reads the item id and key from the intent and starts a preview load into plainTarget. A
 * second later it starts the full load into detailTarget. Both targets write the shared
 * currentBitmap, but plainTarget only fills it while it is still null. Share and set both capture
 * the ImageView as it is drawn, so the result matches the visible crop and zoom rather than the
 * downloaded bitmap. The favorite icon is read from FavoriteManager during setup and updated on
 * each toggle.
 */
package com.DorroMex.wallpaper.ui.activity;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.DorroMex.support.util.ScreenUtils;
import com.DorroMex.wallpaper.data.FavoriteManager;
import com.DorroMex.wallpaper.ui.base.BaseActivity;
import com.DorroMex.wallpaper.ui.dialog.DialogSetter;
import com.DorroMex.wallpaper.util.AppActions;
import com.DorroMex.wallpaper.util.Prefs;
import com.dorromex.background008a.json.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DetailActivity extends BaseActivity
        implements Toolbar.OnMenuItemClickListener {

    /**
     * Wallpaper targets for the set dialog, indexed by the chosen row of R.array.array_set: row 0
     * gives FLAG_SYSTEM, row 1 FLAG_LOCK, row 2 both (1 | 2 = 3). These flags exist from API 24,
     * so the array is read only in the N branch of onMenuItemClick.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private final static int[] dialogModes = new int[]{
            WallpaperManager.FLAG_SYSTEM,
            WallpaperManager.FLAG_LOCK,
            WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK
    };

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.image)
    ImageView image;

    /**
     * Adds pinch zoom and drag to image; update() has to follow each new bitmap so the attacher
     * recomputes its matrix for the new content.
     */
    private PhotoViewAttacher photoAttacher;
    /**
     * Last bitmap shown, preview or full; it is null until the first load lands, and
     * onLandscapeChanged skips redrawing while it is null.
     */
    private Bitmap currentBitmap;
    /**
     * Item id from EXTRA_ITEM; it is the code for the full image, the prefix of the preview code
     * and the key in the "Favorite" list.
     */
    private String itemId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets content extend under the system bars, and from Lollipop makes both bars
        // transparent; setupToolbar pads the toolbar by the status bar height so it stays clear of
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }

        super.onCreate(savedInstanceState);
        itemId = getIntent().getStringExtra("EXTRA_ITEM");
        // image is used only after super.onCreate, so the views have to be bound by this point.
        photoAttacher = new PhotoViewAttacher(image);
        photoAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setupToolbar();
        // The preview code is the item id with the intent key appended, e.g. id "a1" and key "_s"
        // give "a1_s".
        loadImage(plainTarget, itemId + getIntent().getStringExtra("EXTRA_KEY"));

        // The full-size load starts one second later. A preview that finishes after it is not
        // shown.
        getWindow().getDecorView().postDelayed(() ->
                loadImage(detailTarget, itemId), 1000);
    }

    private void setupToolbar() {
        // Top padding equals the status bar height so toolbar content sits below the transparent
        // bar; the boolean passed is true only before KitKat.
        int paddingTop = ScreenUtils.getStatusBarHeight(getResources(), Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT);
        toolbar.setPadding(0, paddingTop, 0, 0);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.inflateMenu(R.menu.menu_detail);
        toolbar.setOnMenuItemClickListener(this);
        MenuItem fav = toolbar.getMenu().findItem(R.id.fragment_fav);
        // The icon reflects whether itemId is in the "Favorite" list when the screen opens.
        int favIcon = FavoriteManager.getInstance().contains("Favorite", itemId)
                ? R.drawable.ic_favorite_checked : R.drawable.ic_favorite;
        fav.setIcon(favIcon);
    }

    private void loadImage(SimpleTarget<Bitmap> target, String code) {
        // The delayed full load can fire after the user has left, so no request is started once
        // the activity is finishing.
        if (isFinishing()) return;
        // Preview and full image share the same address prefix plus their code, and the downloaded
        // source is cached on disk so a repeat visit can skip the network.
        Glide.with(this)
                .load("https://lh3.googleusercontent.com/u/0/d/" + code)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }

    /**
     * Receives the full image. It replaces whatever is shown, enables the first toolbar menu item,
     * hides the spinner and shows the zoom hint once.
     */
    private final SimpleTarget<Bitmap> detailTarget = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            currentBitmap = resource;
            toolbar.getMenu().getItem(0).setEnabled(true);
            image.setImageBitmap(currentBitmap);
            photoAttacher.update();
            progress.setVisibility(View.GONE);

            if (Prefs.isZoomHintEnabled(DetailActivity.this)) {
                // The flag is cleared before the toast, so the hint appears only on the first full
                // load ever.
                Prefs.setZoomHintEnabled(DetailActivity.this, false);
                Toast.makeText(DetailActivity.this,
                        "Pinch to zoom, drag to adjust",
                        Toast.LENGTH_LONG)
                        .show();
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // On failure only the spinner is hidden; a preview already on screen stays there and
            // remains in currentBitmap.
            progress.setVisibility(View.GONE);
        }
    };

    /**
     * Receives the preview and leaves the spinner running, because the full load is still pending.
     */
    private final SimpleTarget<Bitmap> plainTarget = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // currentBitmap is set only here and by the full image: a set one means it came first.
            if (currentBitmap != null) return;
            currentBitmap = resource;
            image.setImageBitmap(currentBitmap);
            photoAttacher.update();
        }
    };

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.fragment_fav:
                // toggle returns the new state, and the icon follows it; the two strings are the
                // notices for adding and removing.
                boolean isFav = FavoriteManager.getInstance().toggle("Favorite",
                        itemId,
                        R.string.notif_added_to_favorite,
                        R.string.notif_removed_from_favorite);
                item.setIcon(isFav
                        ? R.drawable.ic_favorite_checked
                        : R.drawable.ic_favorite);
                break;
            case R.id.share:
                // Shares the view as drawn rather than the downloaded bitmap, so the current zoom
                // and crop are kept.
                AppActions.shareImage(this, captureView(image));
                break;
            case R.id.set:
                final Bitmap bitmap = captureView(image);
                // From API 24 the user picks home, lock or both; earlier versions pass -1 as the
                // mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.action_set_wall)
                            .items(R.array.array_set)
                            .itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
                                DialogSetter.show(DetailActivity.this, bitmap, dialogModes[which]);
                                return false;
                            })
                            .show();
                } else {
                    DialogSetter.show(DetailActivity.this, bitmap, -1);
                }
                break;
            default:
                break;
        }

        // Returning false leaves the click unconsumed; each action above has already run by this
        // point.
        return false;
    }

    @Override
    public void onLandscapeChanged(boolean isLandscape) {
        // Setting the same bitmap again and calling update() makes the zoom attacher refit it to
        // the new orientation.
        if (currentBitmap != null) {
            image.setImageBitmap(currentBitmap);
            photoAttacher.update();
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at its current size, 4 bytes per pixel, so
     * 1080×1920 takes about 8.3 MB.
     */
    private static Bitmap captureView(View view) {
        Bitmap screenView = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenView);
        view.draw(canvas);
        return screenView;
    }

}
