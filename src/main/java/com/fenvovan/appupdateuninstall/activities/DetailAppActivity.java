/*
 * Shows one app's icon, name and version, checks whether an update exists, and offers uninstall,
 * launch and store actions. onCreate reads the app's details from the starting Intent, loads the
 * icon from the APK path and shows a banner ad. Only when the package is installed does it ask
 * UpdateChecker for a result, whose callback relabels and recolors the update button. Uninstall
 * and store visits are started for a result. onActivityResult then uses the returned code, or a
 * fresh installed check, to decide whether to close and hand 11 back to its own caller.
 */
package com.fenvovan.appupdateuninstall.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.update.CheckCallback;
import com.fenvovan.appupdateuninstall.update.UpdateChecker;
import com.fenvovan.appupdateuninstall.utils.AdManager;
import com.fenvovan.appupdateuninstall.utils.view.CustomTextView;

public class DetailAppActivity extends BaseActivity {
    @BindView(R.id.tvUpdatebutton)
    CustomTextView tvUpdatebutton;
    @BindView(R.id.ivAppIcon)
    ImageView ivAppIcon;
    @BindView(R.id.tvAppName)
    CustomTextView tvAppName;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tvuninstall)
    CustomTextView tvuninstall;
    @BindView(R.id.tvlaunch)
    CustomTextView tvlaunch;
    @BindView(R.id.tvplaystore)
    CustomTextView tvplaystore;
    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.tvAppVersion)
    CustomTextView tvAppVersion;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.llUpdatebtnbg)
    LinearLayout llUpdatebtnbg;
    @BindView(R.id.rlUninstallApp)
    RelativeLayout rlUninstallApp;
    @BindView(R.id.rlLaunchApp)
    RelativeLayout rlLaunchApp;
    @BindView(R.id.rlOpenPlaystoreApp)
    RelativeLayout rlOpenPlaystoreApp;

    /**
     * These defaults are overwritten in onCreate by getStringExtra, which yields null for any
     * extra the caller did not supply.
     */
    String appSource = "";
    String packageName = "";
    String appName = "";
    String appVersion = "";

    Drawable appIcon;

    /**
     * This code differs from the 11 used for uninstall, so onActivityResult can tell a store visit
     * from an uninstall attempt.
     */
    private int playStoreRequestCode = 2;
    private CollapsingToolbarLayout collapsingToolbar = null;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_detail_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        appSource = intent.getStringExtra("AppSource");
        packageName = intent.getStringExtra("PackageName");
        appName = intent.getStringExtra("AppName");
        appVersion = intent.getStringExtra("AppVersion");

        loadAppIcon();
        tvAppName.setText(appName);
        tvAppVersion.setText(appVersion);

        AdManager.showBannerAd(rlAds, this);

        // This finds the same layout id as the bound toolbarLayout field.
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        collapsingToolbar.setTitle(appName);
        // packageInfo stays null when the package is not installed, and then no update check runs
        // and the button keeps its layout text.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            // This final copy lets the callback compare against the installed package even though
            // the callback's own parameter shadows the name.
            final PackageInfo installedInfo = packageInfo;
            UpdateChecker updateChecker = new UpdateChecker(DetailAppActivity.this);
            updateChecker.checkUpdate(packageInfo, new CheckCallback() {
                @Override
                public void onCheckResult(PackageInfo packageInfo, String versionInfo, String updateStatus, boolean isUpdateAvailable) {
                    if (isUpdateAvailable) {
                        if (installedInfo.packageName.equalsIgnoreCase(packageName)) {
                            // A versionInfo of "0" shows the bare update label. Any other value is
                            // appended to it, for example the label followed by "5.2" for a
                            // versionInfo of "5.2".
                            if (versionInfo.equals("0")) {
                                tvUpdatebutton.setText(getString(R.string.update_now));
                                tvUpdatebutton.setTextColor(ContextCompat.getColor(DetailAppActivity.this, R.color.updatecolor));
                                llUpdatebtnbg.setBackgroundColor(ContextCompat.getColor(DetailAppActivity.this, R.color.updatecolor));
                            } else {
                                tvUpdatebutton.setText(getString(R.string.update_now) + versionInfo);
                                tvUpdatebutton.setTextColor(ContextCompat.getColor(DetailAppActivity.this, R.color.updatecolor));
                                llUpdatebtnbg.setBackgroundColor(ContextCompat.getColor(DetailAppActivity.this, R.color.updatecolor));
                            }
                        }
                    } else {
                        if (installedInfo.packageName.equalsIgnoreCase(packageName)) {
                            // An empty versionInfo together with the status "NetworkError" or
                            // "Unpublished" selects a gray warning. Every other not-available
                            // case, including a non-empty versionInfo, counts as up to date.
                            if (versionInfo.equals("") && updateStatus.equalsIgnoreCase("NetworkError")) {
                                tvUpdatebutton.setText(R.string.checknetwork);
                                tvUpdatebutton.setTextColor(ContextCompat.getColor(DetailAppActivity.this, R.color.gray));
                                llUpdatebtnbg.setBackgroundColor(ContextCompat.getColor(DetailAppActivity.this, R.color.unpublishcolor));
                            } else if (versionInfo.equals("") && updateStatus.equalsIgnoreCase("Unpublished")) {
                                tvUpdatebutton.setText(R.string.app_unpublished);
                                tvUpdatebutton.setTextColor(ContextCompat.getColor(DetailAppActivity.this, R.color.gray));
                                llUpdatebtnbg.setBackgroundColor(ContextCompat.getColor(DetailAppActivity.this, R.color.unpublishcolor));
                            } else {
                                tvUpdatebutton.setText(R.string.app_upto_date);
                                tvUpdatebutton.setTextColor(ContextCompat.getColor(DetailAppActivity.this, R.color.colorPrimaryDark));
                                llUpdatebtnbg.setBackgroundColor(ContextCompat.getColor(DetailAppActivity.this, R.color.colorPrimary));
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * The result passed back to the caller is 11 when this screen closes because the app is gone,
     * and RESULT_CANCELED when it stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11 comes from uninstallPackage. Result codes other than OK and CANCELED
        // leave the result untouched.
        if (requestCode == 11) {
            if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
            } else if (resultCode == RESULT_OK) {
                setResult(11);
                finish();
            }
        }
        // A store visit returns no useful result code, so whether the app is still installed is
        // checked directly instead.
        if (requestCode == playStoreRequestCode) {
            if (!isPackageInstalled(packageName)) {
                setResult(11);
                finish();
            } else {
                setResult(RESULT_CANCELED);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isPackageInstalled(String packageName) {
        // found stays true unless the package manager reports the name as unknown.
        boolean found = true;
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    public void loadAppIcon() {
        // The path in appSource is read as an archive file rather than looked up among installed
        // packages, so nothing is shown if the file cannot be parsed.
        PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(appSource, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Archive info does not point at its own file, and loadIcon reads the icon's resources
            // through these paths.
            applicationInfo.sourceDir = appSource;
            applicationInfo.publicSourceDir = appSource;
            appIcon = applicationInfo.loadIcon(getPackageManager());
            ivAppIcon.setImageDrawable(appIcon);
        }
    }

    @OnClick({R.id.rlUninstallApp, R.id.rlLaunchApp, R.id.rlOpenPlaystoreApp, R.id.icBack, R.id.tvUpdatebutton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlUninstallApp:
                uninstallPackage(packageName);
                break;
            case R.id.rlLaunchApp:
                launchApp(DetailAppActivity.this, packageName);
                break;
            case R.id.rlOpenPlaystoreApp:
                openPlayStore(packageName);
                break;
            case R.id.icBack:
                onBackPressed();
                break;
            // The update button opens the same store page as the store row.
            case R.id.tvUpdatebutton:
                openPlayStore(packageName);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void openPlayStore(String packageName) {
        try {
            // The market: scheme is tried first. If no app handles it, the web address is opened
            // instead, and both routes use the same request code.
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), playStoreRequestCode);

        } catch (ActivityNotFoundException ex) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)), playStoreRequestCode);
        }
    }

    public boolean launchApp(Context context, String packageName) {
        Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Returns false when the package has no launchable entry point, and then nothing is
        // started.
        if (i == null) {
            return false;
        }
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(i);
        return true;
    }

    public void uninstallPackage(String packageName) {
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
        // Asking for the result makes the uninstaller report OK or CANCELED back to
        // onActivityResult under request code 11.
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(uninstallIntent, 11);
    }

}
