/*
 * Lists the installed apps that the database records as having a store update, and lets the user
 * open each one's store page or rescan everything. On creation a spinner covers the screen while
 * AppLoadTask reads the saved list and its icons on a worker thread. An empty result, when online,
 * clears the database and starts UpdateAvailableService, whose local broadcasts on
 * UPDATE_CHECK_RECEIVER drive the scanning dialog and, at the end, a reload of the list. Tapping
 * an item opens the store and sets a flag, and the next onResume rechecks that one package with
 * UpdateChecker, dropping its row when no update is reported.
 */
package com.fenvovan.appupdateuninstall.activities;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.adapter.AppListAdapter;
import com.fenvovan.appupdateuninstall.database.UpdateDatabase;
import com.fenvovan.appupdateuninstall.datalayers.storage.AppPref;
import com.fenvovan.appupdateuninstall.model.AppInfo;
import com.fenvovan.appupdateuninstall.service.UpdateAvailableService;
import com.fenvovan.appupdateuninstall.update.CheckCallback;
import com.fenvovan.appupdateuninstall.update.UpdateChecker;
import com.fenvovan.appupdateuninstall.utils.AdManager;
import com.fenvovan.appupdateuninstall.utils.AppConstants;
import com.fenvovan.appupdateuninstall.utils.AppInitializer;
import com.fenvovan.appupdateuninstall.utils.view.CustomButton;
import com.fenvovan.appupdateuninstall.utils.view.CustomRecyclerView;
import com.fenvovan.appupdateuninstall.utils.view.CustomTextView;

import java.util.ArrayList;

public class AllUpdateActivity extends BaseActivity {

    /**
     * Built in setupAppList once the first load finishes; the delayed reload in the receiver and
     * the recheck callback both call into it.
     */
    public AppListAdapter appAdapter;
    /**
     * Shared by the worker thread in AppLoadTask, the receiver's delayed reload and the adapter;
     * both loads replace the reference with a new list instead of filling the existing one.
     */
    ArrayList<AppInfo> appList = new ArrayList<>();
    /**
     * scanProgress and scanDetailText stay null until showScanningDialog creates the dialog, which
     * is why the receiver checks both before using them.
     */
    DonutProgress scanProgress;
    TextView scanDetailText;
    AsyncTask scanTask;
    String packageName;
    UpdateDatabase repository;
    /**
     * selectedApp, selectedPosition, selectedAppId and packageName describe the row last tapped;
     * onItemClick records them and onResume and checkSelectedAppUpdate read them after the user
     * comes back.
     */
    AppInfo selectedApp;
    int selectedPosition;
    int selectedAppId;
    ProgressDialog progressDialog;
    /**
     * Read from the REQ_IS_FROMHOME extra; 11 makes back press show an interstitial and just
     * finish, while any other value, including the default 0, goes back through MainActivity.
     */
    int launchSource = 0;
    /**
     * Set by a list tap and cleared in onResume, so the recheck runs once per return from the
     * store page.
     */
    boolean pendingVersionRefresh;
    String installedVersion;
    private Dialog scanDialog;
    @BindView(R.id.ivEmptyImage)
    ImageView ivEmptyImage;
    @BindView(R.id.tvEmptyTitle)
    CustomTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    CustomTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    CustomButton btnEmpty;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.tvtittle)
    CustomTextView tvtittle;
    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.ivresetandGetAllUpdate)
    ImageView ivresetandGetAllUpdate;
    @BindView(R.id.rvAppList)
    CustomRecyclerView rvAppList;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Runs on the main thread for each progress broadcast from the scan service; APPCOUNT is the
     * donut's progress value and the PackageInfo extra supplies the app label shown in the
     * caption.
     */
    BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int appCount = intent.getIntExtra("APPCOUNT", 0) ;
            PackageInfo packageInfo = intent.getParcelableExtra("PackageInfo");
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            String applicationName = applicationInfo.loadLabel(getPackageManager()).toString();

            if (scanProgress != null) {
                scanProgress.setProgress(appCount);
            }
            if (scanDetailText != null) {
                // On the final broadcast the donut animates from the last count to 100 over one
                // second and the dialog is dismissed when it reaches 100; for example a final
                // count of 60 animates 60 to 100, the dialog closes after about a second and the
                // list reloads at 1.5 seconds.
                if (intent.getBooleanExtra("isCheckUpdatefinish", false)) {
                    ValueAnimator va = ValueAnimator.ofInt(appCount, 100);
                    va.setDuration(1000);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            scanProgress.setProgress((int) animation.getAnimatedValue());
                            if (scanProgress.getProgress() == 100) {
                                // dismiss dialog when progressbar reach to 100
                                if (scanDialog != null)
                                    scanDialog.dismiss();
                            }
                        }
                    });
                    va.start();
                    // The reload from the database runs only when the final count is below 100; it
                    // is posted 1500 ms out so it lands after the 1000 ms animation has closed the
                    // dialog.
                    if (appCount < 100) {
                        if (scanDetailText != null)
                        {
                            // The Handler binds to the looper of the thread the receiver runs on,
                            // the main thread, so the database read and icon lookups below run on
                            // the UI thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // reload the apps with updates from the database and show them in the list
                                    appList = repository.getAllApps();
                                    for (AppInfo appInfo : appList) {
                                        try {
                                            // A package uninstalled since the scan throws
                                            // NameNotFoundException here; it is logged and the
                                            // entry stays in the list.
                                            appInfo.setIcon(getPackageManager()
                                                    .getApplicationIcon(appInfo.getPackageName()));
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    appAdapter.setItems(appList);
                                }
                            }, 1500);
                        }
                    }
                } else {
                    // A broadcast without the finish flag only updates the caption with the app
                    // currently being scanned.
                    scanDetailText.setText("Scanning..." + applicationName);
                }
            }
        }
    };

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_all_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        checkStartupFlag();
        AdManager.showBannerAd(rlAds, this);
        launchSource = getIntent().getIntExtra("REQ_IS_FROMHOME", 0);
        AdManager.initInterstitial(AllUpdateActivity.this);
        repository = new UpdateDatabase(this);
        // The spinner stays up until onAppsLoaded cancels it, and it is not cancelable, so the
        // user waits for the first database read.
        showProgressDialog("Scanning  App...");
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks, such as the
        // StoreVersionTask that UpdateChecker starts with the default serial executor.
        scanTask = new AppLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Registered here and unregistered in onDestroy, so scan progress reaches this screen for
        // its whole lifetime, even while the startup load is still running.
        LocalBroadcastManager.getInstance(this).registerReceiver(scanReceiver,
                new IntentFilter("UPDATE_CHECK_RECEIVER"));
    }

    /**
     * setStartupFlag(true) is called only for a launch carrying the notification key when the
     * data-file flag is already stored as true in preferences; otherwise nothing changes.
     */
    public void checkStartupFlag() {
        if (AppPref.getInstance(this).getValue(AppConstants.appDataFileSentName, false)) {
            if (getIntent().getExtras() != null &&
                    getIntent().hasExtra(AppConstants.launchedFromNotifKey)) {
                setStartupFlag(true);
            }
        }
    }


    public void setupAppList() {
        rvAppList.setEmptyView(llEmptyViewMain);
        appAdapter = new AppListAdapter(appList, this) {
            @Override
            public void onItemClick(final int position, AppInfo app) {
                openPlayStore(app.getPackageName());
                // selectedAppId comes from the item's stored position and later serves as the
                // database key string for deleteApp, while selectedPosition is the adapter index
                // used by removeItem.
                selectedAppId = app.getPosition();
                selectedPosition = position;
                packageName = app.getPackageName();
                selectedApp = app;
                installedVersion = app.getVersion();
                pendingVersionRefresh = true;
            }
        };
        // The empty-list message is set only when the list is already empty while the adapter is
        // being built.
        if (appList.size() == 0) {
            rvAppList.setEmptyData("No Application List Available Click on Update Button");
        }
        rvAppList.setAdapter(appAdapter);
    }

    public void checkSelectedAppUpdate() {
        // When the package is gone, getPackageInfo throws, packageInfo stays null, and
        // StoreVersionTask reports it as unpublished without making any request.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        UpdateChecker checker = new UpdateChecker(AllUpdateActivity.this);
        checker.checkUpdate(packageInfo, new CheckCallback() {
            @Override
            public void onCheckResult(PackageInfo packageInfo, String storeVersion, String releaseDate, boolean isUpdateAvailable) {
                // isUpdateAvailable is false both for a store version that is not newer and for
                // network, unpublished and store errors, so each of these removes the row and its
                // database entry and sets result code 33.
                if (!isUpdateAvailable) {
                    appAdapter.removeItem(selectedPosition);
                    repository.deleteApp(String.valueOf(selectedAppId));
                    AllUpdateActivity.this.setResult(33);
                }
            }
        });
    }

    /**
     * Tries the market: scheme first; if no activity handles it, it falls back to the web details
     * page for the same package.
     */
    public void openPlayStore(String pkgName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkgName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the first resume after a list tap; installedVersion is read again so it
        // reflects an update the user may have just installed, and if the package was removed
        // meanwhile the lookup is logged and the recheck still runs.
        if (pendingVersionRefresh) {
            pendingVersionRefresh = false;
            try {
                installedVersion = getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            checkSelectedAppUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(scanReceiver);
    }

    @OnClick({R.id.icBack, R.id.ivresetandGetAllUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.ivresetandGetAllUpdate:
                showResetDialog();
                break;
        }
    }

    /**
     * Restarting clears the in-memory list and the whole database before the service starts, so
     * the list is rebuilt only from what the new scan writes; without a connection nothing is
     * cleared.
     */
    public void showResetDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_restart_scanning);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView scanNow = dialog.findViewById(R.id.tvCheckNow);
        TextView cancel = dialog.findViewById(R.id.tvNotNow);
        scanNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (AppInitializer.isConnected(AllUpdateActivity.this)) {
                    appList.clear();
                    repository.clearAll();
                    // The scanning dialog is created before the service starts, so its progress
                    // and caption views already exist when the broadcasts are handled.
                    showScanningDialog();
                    Intent updateCheckIntent = new Intent(
                            AllUpdateActivity.this, UpdateAvailableService.class);
                    startService(updateCheckIntent);
                } else {
                    showNoConnectionDialog();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (launchSource == 11) {
            AdManager.showInterstitial();
            finish();
        } else {
            goToMainScreen();
        }
    }

    public void goToMainScreen() {
        Intent intent = new Intent(AllUpdateActivity.this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the task
        // instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AdManager.showInterstitial();
        finish();
    }

    public void showScanningDialog() {
        scanDialog = new Dialog(AllUpdateActivity.this);
        scanDialog.setContentView(R.layout.dialog_running_updatecheck);
        scanDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable: it closes only when the animation reaches 100 or through the
        // run-in-background text.
        scanDialog.setCancelable(false);
        scanProgress = scanDialog.findViewById(R.id.progressAppUpdate);
        scanDetailText = scanDialog.findViewById(R.id.tvscanningdetail);
        CustomTextView tvbackground = scanDialog.findViewById(R.id.tvruninbackground);
        tvbackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving this way dismisses the dialog and goes through onBackPressed; the
                // started service keeps scanning, but once onDestroy unregisters the receiver this
                // screen no longer hears its progress.
                scanDialog.dismiss();
                onBackPressed();
            }
        });
        scanDialog.show();
    }

    public void showNoConnectionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_connection);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btnOK = dialog.findViewById(R.id.tvbtnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With no connection there is nothing to show, so OK leaves the screen the same
                // way back does.
                onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * Each call creates a new dialog and overwrites the field; onCreate is the only caller here,
     * and onAppsLoaded cancels it.
     */
    public void showProgressDialog(String text) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public class AppLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the worker thread: it replaces appList with the database rows and looks up each
         * icon, logging the failure for packages no longer installed and keeping their entries.
         */
        protected Void loadAppsInBackground(Void... params) {
            // One step above plain background priority, as the app lists load.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            appList = repository.getAllApps();
            for (AppInfo appInfo : appList) {
                try {
                    appInfo.setIcon(getPackageManager().getApplicationIcon(appInfo.getPackageName()));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onAppsLoaded(Void data) {
            // isFinishing stops this step from touching views and dialogs when the user has left
            // while the load was running.
            if (!isFinishing()) {
                // An empty database means no saved scan, so one is started at once when online,
                // and the title then shows no count.
                if (appList.size() == 0) {
                    tvtittle.setText(getString(R.string.app_update_available));
                    if (AppInitializer.isConnected(AllUpdateActivity.this)) {
                        appList.clear();
                        repository.clearAll();
                        Intent updateCheckIntent = new Intent(AllUpdateActivity.this,
                                UpdateAvailableService.class);
                        startService(updateCheckIntent);
                        showScanningDialog();
                    } else {
                        showNoConnectionDialog();
                    }
                } else {
                    tvtittle.setText(appList.size() + " " + getString(R.string.app_update_available));
                }
                // The spinner is cancelled in every branch, including when the scanning or
                // no-connection dialog has just opened over it.
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                // The adapter is built even when a scan has just started, and the receiver's later
                // reload swaps in the new rows through setItems.
                setupAppList();
            }
        }

        /**
         * doInBackground and onPostExecute only delegate, so the load runs on a pool thread and
         * the result step runs on the main thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            return loadAppsInBackground(params);
        }

        @Override
        protected void onPostExecute(Void data) {
            onAppsLoaded(data);
        }
    }
}
