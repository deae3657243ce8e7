/*
 * Connects a WallAdapter.ViewHolder to its item view: the constructor fills the holder's image
 * field from the view with the image id, and unbind clears it again.
 */
package com.DorroMex.wallpaper.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.background008a.json.R;

public class WallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WallAdapter.ViewHolder target;

  public WallAdapter$ViewHolder_ViewBinding(WallAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if the view has no image child or if that child is not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    WallAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
