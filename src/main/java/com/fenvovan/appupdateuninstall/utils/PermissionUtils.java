/*
 * Checks, requests and explains runtime permissions for an activity. hasPermissions and
 * getFirstDeniedPermission walk the array in order and stop at the first permission not granted.
 * shouldShowRationale takes that first one and asks the platform whether an explanation is due.
 * showPermissionDialog keeps its non-cancelable dialog in a static field, so
 * dismissPermissionDialog can close it from elsewhere.
 */
package com.fenvovan.appupdateuninstall.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.utils.log.DebugLog;
import com.fenvovan.appupdateuninstall.utils.view.CustomTextView;

public class PermissionUtils {
    /**
     * Holds only the most recent dialog; a second showPermissionDialog call replaces the reference
     * to the first.
     */
    static Dialog permissionDialog;

    /**
     * An empty array returns true, since the loop never finds a denied permission.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity context, String[] permissions,
                                          int requestCode) {
        // The result arrives in the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }

    public static void showPermissionDialog(Activity activity, String message, String msgPurpose, final View.OnClickListener allowListener, final View.OnClickListener skipListener) {
        permissionDialog = new Dialog(activity);
        permissionDialog.setContentView(R.layout.dialog_external_permisions);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = permissionDialog.getWindow();
        if(window!=null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Replaces the MATCH_PARENT width above with nine tenths of AppConstants.screenWidth;
            // for example, 720 gives 648.
            lp.width=AppConstants.screenWidth-(AppConstants.screenWidth/10);
            window.setAttributes(lp);
        }
        TextView tvAllow = permissionDialog.findViewById(R.id.tvAllow);
        TextView tvSkip = permissionDialog.findViewById(R.id.tvSkip);
        CustomTextView tvMessage = permissionDialog.findViewById(R.id.tvPermissionMsg);
        CustomTextView tvPurpose = permissionDialog.findViewById(R.id.tvPurposePermissionMsg);
        tvMessage.setText(message);
        tvPurpose.setText(msgPurpose);
        // Back and outside touches don't close it, so the user must choose Allow or Skip.
        permissionDialog.setCancelable(false);
        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss the dialog before calling their listener, so each listener
                // runs with the dialog already closed.
                permissionDialog.dismiss();
                allowListener.onClick(v);
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                skipListener.onClick(v);
            }
        });
        permissionDialog.show();
    }

    /**
     * Closes the stored dialog if it is showing, then drops the reference; errors are caught and
     * logged.
     */
    public static void dismissPermissionDialog() {
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            DebugLog.debug("hideDialogWhenDeniedPermission", "dismiss");
            permissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getFirstDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        // The empty string means every permission is granted; shouldShowRationale checks for it
        // with TextUtils.isEmpty.
        return "";
    }

    public static boolean shouldShowRationale(Activity context, String[] permissions) {
        // Before API 23, permissions are granted at install time, so this method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = getFirstDeniedPermission(context, permissions);
            // Only the first denied permission is consulted. For example, with CAMERA granted and
            // STORAGE denied, the platform is asked about STORAGE alone.
            if (!TextUtils.isEmpty(permission) && context.shouldShowRequestPermissionRationale(permission)) {
                return true;

            }
        }
        return false;
    }
}
