/*
 * Runs the app's home screen. On creation it shows a banner ad in rlAds, makes sure
 * NotificationService and TimerService are running, asks UpdateChecker whether a newer store
 * version exists and loads ads. Six bound views route clicks to onViewClicked, which opens
 * AppListActivity with a numeric REQ_CODE, opens AllUpdateActivity, shows the overflow menu or
 * shows the rate dialog. The Back key launches ExitActivity instead of using the default
 * behaviour. Service checks rescan the running-service list on every call rather than caching a
 * result.
 */
package com.fenvovan.appupdateuninstall.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.notification.service.NotificationService;
import com.fenvovan.appupdateuninstall.service.TimerService;
import com.fenvovan.appupdateuninstall.update.CheckCallback;
import com.fenvovan.appupdateuninstall.update.UpdateChecker;
import com.fenvovan.appupdateuninstall.utils.AdManager;
import com.fenvovan.appupdateuninstall.utils.AppInitializer;
import com.fenvovan.appupdateuninstall.utils.DialogUtils;
import com.fenvovan.appupdateuninstall.utils.log.DebugLog;

public class MainActivity extends BaseActivity {

    @BindView(R.id.llInstallApp)
    LinearLayout llInstallApp;
    @BindView(R.id.llSystemApp)
    LinearLayout llSystemApp;
    @BindView(R.id.llUninstallApp)
    LinearLayout llUninstallApp;
    @BindView(R.id.llAllUpdate)
    LinearLayout llAllUpdate;
    @BindView(R.id.ivmenu)
    ImageView ivmenu;
    @BindView(R.id.ivRateApp)
    ImageView ivRateApp;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The view fields are used right after super.onCreate returns, so the layout and bindings must
     * be in place by then. TimerService is started only when no running service has its class
     * name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.showBannerAd(rlAds, this);
        initServices();

        if (!isServiceRunning(TimerService.class)) {
            startService(new Intent(this, TimerService.class));
        }

    }

    //##################
    //init
    //##################
    private void initServices() {
        // The steps run in this order on the main thread: the notification service check, then the
        // update check (its answer arrives later through a callback), then ad loading, base
        // features and a debug log entry.
        ensureNotificationService(NotificationService.class);
        checkForUpdates();
        initAds();
        initSupport();
        DebugLog.log("Test", "Test");
    }

    private void initSupport() {
        initBaseFeatures();
    }

    private void initAds() {
        loadAds();
    }

    private void loadAds() {
        // Passes null to the inherited loadAd; what null selects is decided there.
        loadAd(null);
    }


    //#######################
    //Ensure the notification service is running
    //#######################
    public void ensureNotificationService(Class<?> cls) {
        // getRunningServices(Integer.MAX_VALUE) puts no cap on the list, so every running service
        // is compared by fully qualified class name; the loop stops at the first match.
        boolean serviceRunning = false;

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            if (cls.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }

        }

        // Starts NotificationService only when no running entry matched cls.
        if (!serviceRunning)
            startService(new Intent(this, NotificationService.class));
    }


    //#########################
    //Check For Updates
    //#########################
    private void checkForUpdates() {

        // If looking up the app's own package throws NameNotFoundException, the stack trace is
        // printed and packageInfo stays null, and that null is still passed to checkUpdate.
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The callback receives package info, a store version string, a release date and an
        // availability flag; only the flag and storeVersion are read here.
        new UpdateChecker(this).checkUpdate(packageInfo, new CheckCallback() {
            @Override
            public void onCheckResult(PackageInfo packageInfo1, String storeVersion, final
                            String releaseDate, boolean updateAvailable) {

                // When there is no update, nothing is shown. The dialog's button opens the store
                // page and then finishes this activity.
                if (updateAvailable) {
                    DialogUtils.showUpdateAvailableDialog(MainActivity.this, storeVersion, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppInitializer.openAppStorePage(MainActivity.this);
                            finish();

                        }
                    });
                }
            }
        });
    }


    //#############################
    //on back pressed
    //#############################
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default Back behaviour is replaced by
        // launching ExitActivity through the inherited launchActivity.
        launchActivity(new Intent(this, ExitActivity.class));
    }


    /**
     * These ids match the six views MainActivity_ViewBinding attaches listeners to; each click
     * arrives here with the clicked view.
     */
    @OnClick({R.id.llInstallApp, R.id.llSystemApp, R.id.llUninstallApp, R.id.llAllUpdate, R.id
            .ivmenu, R.id.ivRateApp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llInstallApp:
                // The three app-list tiles differ only in the code they pass: 11 for installed, 33
                // for system, 22 for uninstall.
                openAppList(11);
                break;
            case R.id.llSystemApp:
                openAppList(33);
                break;
            case R.id.llUninstallApp:
                openAppList(22);
                break;
            case R.id.llAllUpdate:
                Intent intent = new Intent(this, AllUpdateActivity.class);
                // Passes 11 under the key REQ_IS_FROMHOME.
                intent.putExtra("REQ_IS_FROMHOME", 11);
                startActivity(intent);
                break;
            case R.id.ivmenu:
                popupmenuclick(view);
                break;
            case R.id.ivRateApp:
                DialogUtils.showRateAppDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppInitializer.openAppStorePage(MainActivity.this);
                    }
                });
                break;
        }
    }

//#################
//popupmenuclick
//#################

    public void popupmenuclick(View view) {

        // The menu is anchored to the tapped icon and rebuilt from menu_detail_app on every tap.
        PopupMenu popupMenu = new PopupMenu(MainActivity.this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_detail_app, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.menu_share) {
                    AppInitializer.shareText(MainActivity.this, getString(R
                            .string.shareapp) + getString(R.string.app_name));
                } else if (item.getItemId() == R.id.menu_privacypolicy) {
                    startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
                }
                // Returning true marks every item as handled, including any id other than share
                // and privacy policy, which then does nothing.
                return true;
            }

        });

        popupMenu.show();
    }

    //#####################
    //check Is running
    //#####################
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Same scan as in ensureNotificationService, but it returns at the first match, so false
        // means no running service has serviceClass's name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    //##########################
    //Open Application List
    //##########################
    public void openAppList(int pReqCode) {
        Intent intent = new Intent(this, AppListActivity.class);
        // The caller's code is passed on unchanged under REQ_CODE, with no range check.
        intent.putExtra("REQ_CODE", pReqCode);
        startActivity(intent);
    }
}
