/*
 * Binds DialogAdRect's two ad containers by id, frameAd as a ViewGroup and frame_frameAd as a
 * plain View, and fails if either is missing. unbind nulls both and throws if called twice;
 * subclass binders call this constructor first and this unbind last.
 */
package com.DorroMex.wallpaper.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.background008a.json.R;

public class DialogAdRect_ViewBinding implements Unbinder {
  private DialogAdRect target;

  public DialogAdRect_ViewBinding(DialogAdRect target, View source) {
    this.target = target;

    target.frameAd = Utils.findRequiredViewAsType(source, R.id.frame_ad, "field 'frameAd'", ViewGroup.class);
    target.frame_frameAd = Utils.findRequiredView(source, R.id.frame_frame_ad, "field 'frame_frameAd'");
  }

  @Override
  public void unbind() {
    DialogAdRect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameAd = null;
    target.frame_frameAd = null;
  }
}
