/*
 * Builds and shows two custom dialogs: a rate-app prompt and an update-available prompt. Each one
 * sets its layout, clears the window background, wires its buttons and passes the chosen action to
 * the caller's listener. The update dialog takes its width from AppConstants.screenWidth, which
 * must hold the screen width before the dialog is shown.
 */
package com.fenvovan.appupdateuninstall.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.utils.view.CustomTextView;

public class DialogUtils {
    public static void showRateAppDialog(Context context, final View.OnClickListener rateListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rate_app);

        // set the custom dialog components - text, image and button
        Window w = dialog.getWindow();
        // Clears the default window background, so only what the layout draws is visible.
        if(w!=null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView ivStar = dialog.findViewById(R.id.ivstar);
        CustomTextView tvNotNow = dialog.findViewById(R.id.tvNotNow);
        CustomTextView tvRate = dialog.findViewById(R.id.tvRate);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.zoom);
        // The star starts the zoom animation as soon as the dialog is built, before it is shown.
        ivStar.startAnimation(myAnim);
        tvNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is called, so the rate action runs
                // with the dialog already closed.
                dialog.dismiss();
                rateListener.onClick(v);
            }
        });

        dialog.show();
    }

    public static void showUpdateAvailableDialog(Context context, String version, final View.OnClickListener yesClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);

        // set the custom dialog components - text, image and button
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if(window!=null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Overrides the MATCH_PARENT width set above with nine tenths of the stored screen
            // width; for example, 1080 gives 1080 - 108 = 972 pixels. Integer division drops any
            // remainder.
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        CustomTextView tvVersion = dialog.findViewById(R.id.tvAppVersion);
        CustomTextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        CustomTextView tvLater = dialog.findViewById(R.id.tvLater);
        // The version is appended directly to the new_version string, so any separator must be
        // part of that resource.
        tvVersion.setText(context.getResources().getString(R.string.new_version).concat(version));
        tvUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the rate dialog, Update Now leaves this dialog open; the listener decides
                // what happens next.
                yesClickListener.onClick(v);
            }
        });
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also notifies any cancel listener, though none is set here.
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
