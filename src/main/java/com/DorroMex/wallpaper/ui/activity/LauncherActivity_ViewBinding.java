/*
 * Binds LauncherActivity's progress and toggle fields and wires four views, by id, to its click
 * handlers: fragment to onClickHome, fragment_fav to onClickFav, more to onClickMore and about to
 * onClickAbout. Each clicked view is kept in a field so unbind can detach its listener.
 * DebouncingOnClickListener drops a click that follows another before the next frame, which keeps
 * a quick double tap from running a handler twice.
 */
package com.DorroMex.wallpaper.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.background008a.json.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  /**
   * Kept only so unbind can remove the listener; favView, moreView and aboutView work the same
   * way.
   */
  private View homeView;

  private View favView;

  private View moreView;

  private View aboutView;

  public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field or method from the
    // description string in its message.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.toggle = Utils.findRequiredView(source, R.id.toggle, "field 'toggle'");
    view = Utils.findRequiredView(source, R.id.fragment, "method 'onClickHome'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_fav, "method 'onClickFav'");
    favView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFav();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onClickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onClickAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAbout();
      }
    });
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.toggle = null;

    // Listeners are removed so these views no longer call into the unbound activity.
    homeView.setOnClickListener(null);
    homeView = null;
    favView.setOnClickListener(null);
    favView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
