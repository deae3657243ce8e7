/*
 * Sets a bitmap as the device wallpaper in a full-screen dialog that carries the DialogAdRect ad,
 * then reports the outcome. show stores the bitmap and target in a new dialog. Once the window is
 * shown, a SetWallTask calls WallpaperManager off the main thread. Back on the main thread it puts
 * a success or error string in the title, hides the progress view and reveals the done button.
 * Tearing down the view cancels a task that is still running.
 */
package com.DorroMex.wallpaper.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DorroMex.wallpaper.App;
import com.dorromex.background008a.json.R;

public class DialogSetter extends DialogAdRect {

    public static void show(AppCompatActivity activity, Bitmap bitmap, int which) {
        DialogSetter dialog = new DialogSetter();
        dialog.bitmap = bitmap;
        // A negative value means the plain call with no flags; zero or more is passed on as
        // WallpaperManager's which flags, such as FLAG_SYSTEM or FLAG_LOCK.
        dialog.wallpaperTarget = which;
        dialog.show(activity.getSupportFragmentManager(), "FragmentWallSetter");
    }

    @BindView(R.id.done)
    View done;
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.title)
    TextView title;

    private SetWallTask task;
    private Bitmap bitmap;
    private int wallpaperTarget;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppStyle_Dialog_Setter);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Starting the task when the dialog is shown means the bound views already exist when the
        // result is displayed.
        dialog.setOnShowListener(shownDialog -> {
            task = new SetWallTask(this);
            task.execute();
        });

        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_setter;
    }

    @OnClick(R.id.done)
    void onClickDone() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (task != null) {
            // cancel(true) interrupts the background thread, and AsyncTask then skips
            // onPostExecute, whose view fields the parent's unbind has just cleared.
            task.cancel(true);
            task = null;
        }
    }

    @SuppressLint("NewApi")
    private static class SetWallTask extends AsyncTask<Void, Void, Integer> {

        private DialogSetter owner;

        SetWallTask(DialogSetter owner) {
            this.owner = owner;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(App.getInstance());
            try {
                // a negative target means the default wallpaper call without flags
                if (owner.wallpaperTarget >= 0) {
                    // The four-argument form, with no crop rectangle and backup off, needs API 24,
                    // which explains the NewApi suppression on the class.
                    wallpaperManager.setBitmap(owner.bitmap, null, false, owner.wallpaperTarget);
                } else {
                    wallpaperManager.setBitmap(owner.bitmap);
                }
                // The task returns a string resource id, which showResult passes to setText.
                return R.string.notif_set_wall_success;
            } catch (Exception ex) {
                return R.string.notif_error_unknown;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            showResult(result);
        }

        protected void showResult(Integer result) {
            owner.title.setText(result);
            owner.progress.setVisibility(View.GONE);
            owner.done.setVisibility(View.VISIBLE);
        }
    }
}
