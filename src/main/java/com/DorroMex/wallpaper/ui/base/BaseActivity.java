/*
 * Serves as the base for activities: onCreate inflates the layout from getLayoutId and then binds
 * annotated views, so subclasses can use bound fields once super.onCreate returns.
 */
package com.DorroMex.wallpaper.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait reach onLandscapeChanged, as true or false; other
        // orientation values are ignored, and the final modifier leaves the hook as the
        // subclasses' only entry point.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onLandscapeChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    protected abstract int getLayoutId();

    public void onLandscapeChanged(boolean landscape) {
    }
}
