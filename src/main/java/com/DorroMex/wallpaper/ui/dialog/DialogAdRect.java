/*
 * Serves as the base for full-screen dialogs that show a medium-rectangle ad in frame_ad, wrapped
 * by frame_frame_ad. When App reports ads as enabled, onViewCreated picks a random start in
 * AdUnits.dialogUnits, and loadAd builds a banner from the next unit. The listener shows the
 * wrapper on load and hides it on failure; after a close it tells App and reloads 15 s later.
 * onResume and onPause are passed on to the banner, and onDestroyView destroys it before releasing
 * the bound views.
 */
package com.DorroMex.wallpaper.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.DorroMex.wallpaper.App;
import com.DorroMex.wallpaper.AdUnits;
import com.dorromex.background008a.json.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

abstract class DialogAdRect extends DialogFragment {

    @BindView(R.id.frame_ad)
    ViewGroup frameAd;
    @BindView(R.id.frame_frame_ad)
    View frame_frameAd;

    private int adIndex;
    /**
     * This is true after a successful load; onResume resumes a loaded banner and otherwise
     * requests again.
     */
    private boolean adLoaded;
    private AdView adView;
    private Unbinder unbinder;

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            adLoaded = true;
            frame_frameAd.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdClosed() {
            // INVISIBLE, unlike GONE, keeps the wrapper's space in the layout while no ad shows.
            frame_frameAd.setVisibility(View.INVISIBLE);
            frameAd.removeAllViews();
            // reload only while the dialog is still attached and showing its view
            frameAd.postDelayed(() -> {
                if (getActivity() != null && getView() != null) {
                    loadAd();
                }
            }, 15000);
            App.getInstance().onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adLoaded = false;
            frame_frameAd.setVisibility(View.INVISIBLE);
        }
    };

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout attributes are not applied;
        // onCreateDialog sizes the window instead.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With ads disabled no banner is ever built, so onResume and onPause have nothing to act
        // on.
        if (App.getInstance().isAdEnabled()) {
            adIndex = new Random().nextInt(AdUnits.dialogUnits.length);
            loadAd();
        }
    }

    private void loadAd() {
        // cycle through the available ad unit ids
        if (adIndex >= AdUnits.dialogUnits.length - 1) {
            adIndex = 0;
        } else {
            adIndex++;
        }

        // The banner that a close left behind is released before the next one takes its place.
        if (adView != null) {
            // Clearing the listener first keeps the replaced banner from calling back into this
            // dialog.
            adView.setAdListener(null);
            adView.destroy();
        }
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(AdUnits.dialogUnits[adIndex]);
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());

        frameAd.removeAllViews();
        frameAd.addView(adView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            if (adLoaded) {
                adView.resume();
            } else {
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            // The listener is cleared before unbind because its callbacks touch frameAd and
            // frame_frameAd, which unbind sets to null.
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
        unbinder.unbind();
        unbinder = null;
    }
}
