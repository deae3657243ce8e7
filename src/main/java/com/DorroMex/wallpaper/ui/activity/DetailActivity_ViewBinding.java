/*
 * Binds DetailActivity's toolbar, progress and image fields to views found by id in a source view
 * and clears them again on unbind. The lookup throws if a view is missing or has another type.
 */
package com.DorroMex.wallpaper.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.background008a.json.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // target is nulled by the first unbind, so a second call fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progress = null;
    target.image = null;
  }
}
