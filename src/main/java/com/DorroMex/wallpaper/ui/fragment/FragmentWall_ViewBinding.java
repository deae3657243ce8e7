/*
 * Butter Knife binding for FragmentWall that fills its four view fields from the inflated view and
 * clears them in unbind; it has no title or subtitle fields.
 */
package com.DorroMex.wallpaper.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.background008a.json.R;

public class FragmentWall_ViewBinding implements Unbinder {
  private FragmentWall target;

  public FragmentWall_ViewBinding(FragmentWall target, View view) {
    this.target = target;
    // Each lookup throws if the id is missing or the view is not of the given class, and the error
    // message names the field.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'pager'", ViewFlipper.class);
    target.swipe = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentWall target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Setting target to null first makes a repeated unbind fail with the already-cleared
      // exception.
      this.target = null;
      target.toolbar = null;
      target.pager = null;
      target.swipe = null;
      target.recycler = null;
    }
  }
}
