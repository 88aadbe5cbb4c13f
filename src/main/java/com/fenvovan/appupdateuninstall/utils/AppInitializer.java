/*
 * Static helpers that screens and services call directly. The only state they touch is the screen
 * size that initialize copies into AppConstants at startup. The intent helpers need an Activity to
 * start from. The app list queries the package manager afresh on each call.
 */
package com.fenvovan.appupdateuninstall.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenvovan.appupdateuninstall.application.BaseApplication;
import com.fenvovan.appupdateuninstall.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide setup and the helpers that several screens and services share.
 */
public class AppInitializer {

    public static void initialize(BaseApplication application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        // These are the pixel sizes for the orientation at the time of the call; a later rotation
        // does not update these fields.
        AppConstants.screenWidth = metrics.widthPixels;
        AppConstants.screenHeight = metrics.heightPixels;
    }

    /**
     * Opens this app's store page, in the store app if there is one, else in the browser.
     */
    public static void openAppStorePage(Activity activity) {
        try {
            // The fallback depends on startActivity throwing ActivityNotFoundException when
            // nothing handles the market scheme. A failure of the second start is not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the system ask every time instead of going straight to a default app.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is nothing to attach the keyboard to, so the call does
        // nothing.
        if (view != null) {
            getInputMethodManager(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // The window's token is used, so this works whichever view has focus, or none.
        getInputMethodManager(activity).hideSoftInputFromWindow(
                activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    private static InputMethodManager getInputMethodManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * A null active network means no connection at all; a network that is connecting counts as
     * connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The installed user apps (FLAG_SYSTEM clear), each built as the user-app list builds its rows.
     */
    public static List<Object> getInstalledApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<Object> apps = new ArrayList<>();
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            // For example, a preinstalled app the user has since updated still carries FLAG_SYSTEM
            // and is skipped.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            try {
                // A package can disappear between the listing and this lookup. In that case
                // NameNotFoundException is logged and the app is left out.
                PackageInfo packageInfo = packageManager.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
                // The label and icon are loaded from each package's resources. The list keeps the
                // package manager's order and is not sorted.
                apps.add(new AppInfo(applicationInfo.loadLabel(packageManager).toString(),
                        applicationInfo.loadIcon(packageManager), applicationInfo.packageName,
                        applicationInfo.publicSourceDir, packageInfo.versionName,
                        packageInfo.firstInstallTime, packageInfo.lastUpdateTime));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return apps;
    }
}
