/*
 * Adds a rotating banner ad to an activity whose layout has a frame_ad container. The first banner
 * is built on the first onResume, then rebuilt on each orientation change and 15 s after a close.
 * Each build steps to the next unit id in AdUnits.activityUnits, starting from a random point. The
 * listener shows the container on load and hides it on failure, while onPause, onResume and
 * onDestroy pass the lifecycle on to the current AdView.
 */
package com.DorroMex.wallpaper.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.DorroMex.wallpaper.AdUnits;
import com.dorromex.background008a.json.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public abstract class BaseActivityAd extends BaseActivity {

    @BindView(R.id.frame_ad)
    ViewGroup frameAd;

    private int adIndex;
    /**
     * This is set once the current banner has loaded; onResume resumes a loaded banner and
     * otherwise requests again.
     */
    private boolean adLoaded;
    private AdView adView;

    private final AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            adLoaded = true;
            frameAd.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdClosed() {
            // drop the current ad and load a fresh one after a delay
            frameAd.removeAllViews();
            // Reload waits 15 s; it is skipped once onDestroy has released the banner.
            frameAd.postDelayed(() -> {
                if (adView != null) {
                    loadAd();
                }
            }, 15000);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adLoaded = false;
            frameAd.setVisibility(View.GONE);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because loadAd steps before use, a random start of 1 with 3 units makes the first banner
        // use unit 2.
        adIndex = new Random().nextInt(AdUnits.activityUnits.length);
    }

    private void loadAd() {
        // cycle through the available ad unit ids
        if (adIndex >= AdUnits.activityUnits.length - 1) {
            adIndex = 0;
        } else {
            adIndex++;
        }

        // The banner shown until now is released before the next one takes its place.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdUnits.activityUnits[adIndex]);
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());

        frameAd.removeAllViews();
        frameAd.addView(adView);
    }

    @Override
    public void onLandscapeChanged(boolean landscape) {
        loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            if (adLoaded) {
                adView.resume();
            } else {
                adView.loadAd(new AdRequest.Builder().build());
            }
        } else {
            // There is no banner yet, as on the first resume after onCreate, so one is built here.
            loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }
}
