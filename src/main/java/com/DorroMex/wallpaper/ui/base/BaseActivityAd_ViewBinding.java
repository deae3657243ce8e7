/*
 * Binds BaseActivityAd's frameAd to the frame_ad view, failing at bind time if it is missing or
 * not a ViewGroup; unbind clears it, and a second unbind throws.
 */
package com.DorroMex.wallpaper.ui.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.background008a.json.R;

public class BaseActivityAd_ViewBinding implements Unbinder {
  private BaseActivityAd target;

  public BaseActivityAd_ViewBinding(BaseActivityAd target, View source) {
    this.target = target;

    target.frameAd = Utils.findRequiredViewAsType(source, R.id.frame_ad, "field 'frameAd'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseActivityAd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameAd = null;
  }
}
