/*
 * Extends the DialogAdRect binding to wire DialogExit's exit and cancel buttons to onClickExit and
 * onClickCancel through debouncing listeners, which drop a click that follows another too quickly.
 * unbind detaches both listeners, then lets the parent clear the ad containers; a second call
 * throws.
 */
package com.DorroMex.wallpaper.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.background008a.json.R;

public class DialogExit_ViewBinding extends DialogAdRect_ViewBinding {
  private DialogExit target;

  private View exitView;

  private View cancelView;

  public DialogExit_ViewBinding(final DialogExit target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.exit, "method 'onClickExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // The check and reset use this class's own target field; the parent keeps a separate one,
    // which super.unbind checks and clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    exitView.setOnClickListener(null);
    exitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
