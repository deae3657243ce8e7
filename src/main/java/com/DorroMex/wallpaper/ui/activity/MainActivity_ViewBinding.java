/*
 * Binds MainActivity's pager, drawer and navigation fields on top of the base ad activity's
 * bindings, which the super constructor sets up first.
 */
package com.DorroMex.wallpaper.ui.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.internal.Utils;

import com.DorroMex.wallpaper.ui.base.BaseActivityAd_ViewBinding;
import com.dorromex.background008a.json.R;

public class MainActivity_ViewBinding extends BaseActivityAd_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.flip, "field 'pager'", ViewFlipper.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A repeat unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.drawer = null;
    target.navigation = null;

    // Own fields are cleared first, then super.unbind releases the bindings made by the super
    // constructor.
    super.unbind();
  }
}
