/*
 * Serves as the base for fragments: onCreateView inflates getLayoutId without attaching it to the
 * container and binds annotated fields to it, and onDestroyView releases them. Bound fields are
 * therefore valid only between those two calls.
 */
package com.DorroMex.wallpaper.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Lets callbacks that may arrive late confirm that the fragment is attached and still has a
     * view before they touch bound fields.
     */
    protected boolean isViewReady() {
        return getActivity() != null && getView() != null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are passed on, as true or false; the final modifier leaves
        // subclasses with onLandscapeChanged only.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onLandscapeChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    public void onLandscapeChanged(boolean landscape) {
    }
}
