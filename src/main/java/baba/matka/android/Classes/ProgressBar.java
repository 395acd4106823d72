/*
 * Shows a centered, untitled modal dialog with a transparent background, built from a layout
 * resource for the activity given to the constructor, and later closes it. showDialog must run
 * before hideDiaolg, since only showDialog assigns the dialog field.
 */
package baba.matka.android.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import baba.matka.android.R;

public class ProgressBar {

    public Dialog dialog;
    public Activity activity;


    public ProgressBar(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        // Each call builds a new Dialog and replaces the field, so hideDiaolg reaches only the
        // latest one.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.progrss_bar_row);


        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();
    }

    public void hideDiaolg() {

        dialog.hide();
        dialog.dismiss();

    }

}
