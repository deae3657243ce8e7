/*
 * Extends the DialogAdRect binding to fill DialogSetter's title, progress and done fields and to
 * wire done to onClickDone through a debouncing listener. Each lookup fails if its view is
 * missing, and title must be a TextView. unbind nulls the fields, detaches the click listener and
 * then calls the parent unbind; a second call throws.
 */
package com.DorroMex.wallpaper.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.background008a.json.R;

public class DialogSetter_ViewBinding extends DialogAdRect_ViewBinding {
  private DialogSetter target;

  private View doneView;

  public DialogSetter_ViewBinding(final DialogSetter target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onClickDone'");
    target.done = view;
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone();
      }
    });
  }

  @Override
  public void unbind() {
    DialogSetter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.progress = null;
    target.done = null;

    doneView.setOnClickListener(null);
    doneView = null;

    super.unbind();
  }
}
