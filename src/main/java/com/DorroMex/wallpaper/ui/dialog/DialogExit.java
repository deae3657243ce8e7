/*
 * Asks the user to confirm leaving the app, with the ad rectangle from DialogAdRect; exit
 * dismisses the dialog and finishes the host activity, while cancel only dismisses it.
 */
package com.DorroMex.wallpaper.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.OnClick;

import com.dorromex.background008a.json.R;

public class DialogExit extends DialogAdRect {

    public static void show(AppCompatActivity activity) {
        DialogExit dialog = new DialogExit();
        // The dialog is shown under the tag FragmentWallSetter, the same tag DialogSetter uses.
        dialog.show(activity.getSupportFragmentManager(), "FragmentWallSetter");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppStyle_Dialog_Setter);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Neither back nor a tap outside closes the dialog, so the user must pick exit or cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exit;
    }

    @OnClick(R.id.exit)
    void onClickExit() {
        dismiss();
        getActivity().finish();
    }

    @OnClick(R.id.cancel)
    void onClickCancel() {
        dismiss();
    }
}
