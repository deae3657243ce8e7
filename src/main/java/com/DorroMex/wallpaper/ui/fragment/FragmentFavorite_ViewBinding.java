/*
 * Butter Knife binding for FragmentFavorite. The constructor finds the six views by id in the
 * inflated view and stores them in the fragment's fields, and unbind sets those fields back to
 * null.
 */
package com.DorroMex.wallpaper.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.background008a.json.R;

public class FragmentFavorite_ViewBinding implements Unbinder {
  private FragmentFavorite target;

  public FragmentFavorite_ViewBinding(FragmentFavorite target, View view) {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'pager'", ViewFlipper.class);
    target.swipe = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(view, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentFavorite target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // The target is cleared first, so a second unbind call throws instead of clearing the fields
      // again.
      this.target = null;
      target.toolbar = null;
      target.pager = null;
      target.swipe = null;
      target.recycler = null;
      target.title = null;
      target.subtitle = null;
    }
  }
}
