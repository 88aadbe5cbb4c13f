/*
 * Lists installed apps in one of three modes chosen by the REQ_CODE extra: user apps (11), user
 * apps for uninstalling (22) or launchable system apps (33). onCreate shows a spinner and starts a
 * loader task, which fills appList on a worker thread and then, on the UI thread, closes the
 * spinner and calls setupList to build items and the adapter. In modes 11 and 33 ad views are
 * inserted into items every adInterval rows and loaded one after another. In mode 22 checked rows
 * are collected in selectedItems, sent to the system uninstaller with their row position as
 * request code, and onActivityResult removes or unchecks each row as results return, with
 * pendingCount tracking outstanding results.
 */
package com.fenvovan.appupdateuninstall.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.adapter.MixedListAdapter;
import com.fenvovan.appupdateuninstall.model.AppInfo;
import com.fenvovan.appupdateuninstall.utils.AdManager;
import com.fenvovan.appupdateuninstall.utils.AppInitializer;
import com.fenvovan.appupdateuninstall.utils.log.DebugLog;
import com.fenvovan.appupdateuninstall.utils.view.CustomButton;
import com.fenvovan.appupdateuninstall.utils.view.CustomEditText;
import com.fenvovan.appupdateuninstall.utils.view.CustomRecyclerView;
import com.fenvovan.appupdateuninstall.utils.view.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen behind the app lists; its views are bound from activity_app_list, the layout returned by
 * getLayoutId.
 */
public class AppListActivity extends BaseActivity {
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.edtSearch)
    CustomEditText edtSearch;
    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.tvtittle)
    CustomTextView tvtittle;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ivclose)
    ImageView ivclose;
    @BindView(R.id.rvAppList)
    CustomRecyclerView rvAppList;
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
    /**
     * Mode from the REQ_CODE extra; it picks the loader, the title, whether ads are added and
     * which screen onActivityResult handles.
     */
    int requestCode = 0;
    PackageManager packageManager;
    Drawable appIcon;
    long firstInstallTime;
    long lastUpdateTime;
    /**
     * Rows handed to the adapter: AppInfo entries, plus NativeExpressAdView entries in modes 11
     * and 33.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Checked AppInfo rows in mode 22, capped at 5 by onItemCheckedChanged and cleared once every
     * uninstall result has arrived.
     */
    private List<Object> selectedItems = new ArrayList<>();
    public MixedListAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Filled by the loader on its worker thread and read by setupList only after onPostExecute, so
     * the two never touch it at the same time.
     */
    List<Object> appList = new ArrayList<>();
    /**
     * Only reset when search closes; the adapter does its own filtering.
     */
    List<Object> filteredList = new ArrayList<>();
    /**
     * Guard against double taps: cleared when a detail screen is started and set again in
     * onResume, so a second tap before the screen appears opens nothing.
     */
    boolean canOpenDetail = true;
    /**
     * Scratch fields the loaders overwrite for each app before building its AppInfo.
     */
    String appLabel = "";
    String packageName = "";
    String sourceDir = "";
    String versionName = "";
    // Assigned before the task starts, because the loaders poll it from their worker thread.
    AsyncTask<Void, Void, Void> loadTask;
    @BindView(R.id.cvUninstall)
    CardView cvUninstall;
    @BindView(R.id.rlUnInstallbtn)
    RelativeLayout rlUnInstallbtn;
    public int adInterval = 5;  // Spacing between ad positions in the list
    /**
     * Row of the last app opened in the detail screen.
     */
    int clickedPosition;
    /**
     * Number of uninstall results still expected; set by uninstallSelected and lowered by
     * onActivityResult.
     */
    int pendingCount = 0;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_app_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.initInterstitial(this);
        // With no extra the mode is 0, which matches no branch, so no loader runs and no list is
        // built.
        requestCode = getIntent().getIntExtra("REQ_CODE", 0);
        if (requestCode == 11) {
            tvtittle.setText("User Apps");
            showProgress("Scanning  Apps...");
            loadTask = new UserAppLoader();
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (requestCode == 22) {
            // Same loader as mode 11, but the search icon is hidden so the checkable uninstall
            // list is never filtered.
            tvtittle.setText("Uninstall Apps");
            ivSearch.setVisibility(View.GONE);
            showProgress("Scanning Apps...");
            loadTask = new UserAppLoader();
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (requestCode == 33) {
            tvtittle.setText("System Apps");
            showProgress("Scanning System Apps...");
            loadTask = new SystemAppLoader();
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        setupSearch();
    }

    /**
     * Runs loadUserApps off the UI thread, then shows the result.
     */
    public class UserAppLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Adding THREAD_PRIORITY_MORE_FAVORABLE to the background level gives the scan a
            // slightly higher priority than a plain background thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            loadUserApps();

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // The dialog is the one made by showProgress in onCreate; the check avoids cancelling
            // one already gone.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // Runs on the UI thread after appList is complete, which setupList relies on.
            setupList();
        }
    }

    /**
     * Runs loadSystemApps off the UI thread, then shows the result the same way as UserAppLoader.
     */
    public class SystemAppLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            loadSystemApps();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            setupList();
        }
    }

    /**
     * Every text change is passed to the adapter's filter, so typing before setupList has created
     * the adapter has no list to filter.
     */
    public void setupSearch() {
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter works on the adapter's copy of the rows, not on items or
                // filteredList.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * One handler for the toolbar buttons and the uninstall button, told apart by view id.
     */
    @OnClick({R.id.icBack, R.id.ivSearch, R.id.ivclose, R.id.rlUnInstallbtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            // Swaps the title bar for the search field and opens the keyboard.
            case R.id.ivSearch:
                icBack.setVisibility(View.GONE);
                tvtittle.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                ivclose.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.VISIBLE);
                edtSearch.requestFocus();
                edtSearch.setFocusableInTouchMode(true);
                AppInitializer.showKeyboard(AppListActivity.this);

                break;
            case R.id.ivclose:
                icBack.setVisibility(View.VISIBLE);
                tvtittle.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                // Clearing the text fires the watcher, which passes the empty query to the adapter
                // filter before the field is hidden.
                edtSearch.setText("");
                ivSearch.setVisibility(View.VISIBLE);
                ivclose.setVisibility(View.GONE);
                AppInitializer.hideKeyboard(AppListActivity.this);
                filteredList = new ArrayList<>();
                break;
            // Accepts 1 to 5 selected apps; 0 or more than 5 only shows a message.
            case R.id.rlUnInstallbtn:
                if (selectedItems.size() == 0) {
                    showMessage("Please select App from List", true);
                } else if (selectedItems.size() > 5) {
                    showMessage("Maximum 5 App is Uninstall at Time", true);
                } else {
                    showMessage("Please wait..few moment!", true);
                    uninstallSelected(selectedItems);
                }
                break;
        }
    }

    /**
     * Launches one uninstall request per selected app; for 3 selected apps pendingCount ends at 3
     * and three dialogs are queued, each with its row position as request code.
     */
    public void uninstallSelected(List<Object> selectedItems) {
        // Reset so results from an earlier batch do not count toward this one.
        pendingCount = 0;
        for (Object object : selectedItems) {
            pendingCount++;
            AppInfo appinfo = (AppInfo) object;
            if (appinfo != null) {
                uninstallPackage(appinfo.getPackageName(), appinfo.getPosition());
            }
        }
    }

    /**
     * The request code is the row position so onActivityResult can find which row the result
     * belongs to.
     */
    public void uninstallPackage(String pkgName, int position) {
        Uri packageUri = Uri.parse("package:" + pkgName);
        Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
        // Asks the system uninstaller to report success or cancellation through the result code.
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        uninstallIntent.putExtra("id", position);
        startActivityForResult(uninstallIntent, position);
    }

    /**
     * Replaces the progressDialog field, so onPostExecute and onDestroy dismiss this newest
     * dialog; it cannot be cancelled by the user.
     */
    public void showProgress(String displayText) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(displayText);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Called on the loader's worker thread; adds one AppInfo per non-system app to appList and
     * sorts it by name.
     */
    public void loadUserApps() {
        packageManager = this.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Lists every installed application; the loop below keeps those whose FLAG_SYSTEM bit is
        // clear.
        List<ApplicationInfo> list = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> userAppList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userAppList.add(list.get(i));
            }
        }
        PackageInfo packageInfo = null;
        for (ApplicationInfo applicationInfo : userAppList) {
            // A cancel from onDestroy ends the scan early, leaving appList partly filled and
            // unsorted.
            if (loadTask.isCancelled()) {
                return;
            } else {
                try {
                    packageInfo = this.getPackageManager().getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    // The app was removed since the listing, so it is left out.
                    e.printStackTrace();
                    packageInfo = null;
                    continue;
                }
                // Label and icon come from the ApplicationInfo; version and install and update
                // times come from the PackageInfo just fetched.
                appLabel = applicationInfo.loadLabel(this.getPackageManager()).toString();
                appIcon = applicationInfo.loadIcon(this.getPackageManager());
                packageName = applicationInfo.packageName;
                sourceDir = applicationInfo.publicSourceDir;
                versionName = packageInfo.versionName;
                firstInstallTime = packageInfo.firstInstallTime;
                lastUpdateTime = packageInfo.lastUpdateTime;
                appList.add(new AppInfo(appLabel, appIcon, packageName, sourceDir, versionName, firstInstallTime, lastUpdateTime));
            }
        }
        // Sorted here on the worker thread so the list is ready when onPostExecute runs.
        Collections.sort(appList, AppInfo.NAME_COMPARATOR);
    }

    /**
     * Same flow as loadUserApps, but keeps only apps with FLAG_SYSTEM set that also have a launch
     * intent, so background system packages are skipped.
     */
    public void loadSystemApps() {
        PackageManager packageManager = this.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationInfo> list = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> systemAppList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (packageManager.getLaunchIntentForPackage(list.get(i).packageName) != null && (list.get(i).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                systemAppList.add(list.get(i));
            }
        }
        PackageInfo packageInfo = null;
        for (ApplicationInfo applicationInfo : systemAppList) {
            // Cancelled the same way as the user-app scan, with appList left partly filled.
            if (loadTask.isCancelled()) {
                return;
            } else {
                try {
                    packageInfo = this.getPackageManager().getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    // The app was removed since the listing, so it is left out.
                    e.printStackTrace();
                    packageInfo = null;
                    continue;
                }
                appLabel = applicationInfo.loadLabel(this.getPackageManager()).toString();
                appIcon = applicationInfo.loadIcon(this.getPackageManager());
                packageName = applicationInfo.packageName;
                versionName = packageInfo.versionName;
                firstInstallTime = packageInfo.firstInstallTime;
                lastUpdateTime = packageInfo.lastUpdateTime;
                sourceDir = applicationInfo.publicSourceDir;
                appList.add(new AppInfo(appLabel, appIcon, packageName, sourceDir, versionName, firstInstallTime, lastUpdateTime));
            }
        }
        // System apps are ordered with UPDATE_DATE_COMPARATOR.
        Collections.sort(appList, AppInfo.UPDATE_DATE_COMPARATOR);
    }

    /**
     * Returning from the detail screen, or from anywhere else, allows the next row tap to open
     * details again.
     */
    @Override
    protected void onResume() {
        canOpenDetail = true;
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the uninstall list starts uninstalls; the detail screen's request code 11 is no
        // list position.
        if (this.requestCode != 22) {
            return;
        }
        // requestCode is the list position passed by uninstallPackage. Rows removed by earlier
        // results move the later ones up, so the row is now where its app stands in items. A
        // successful uninstall removes that row from the adapter.
        for (Object selected : selectedItems) {
            if (((AppInfo) selected).getPosition() == requestCode) {
                requestCode = items.indexOf(selected);
                break;
            }
        }
        // On success the row is removed from the adapter; the instanceof check leaves an ad row
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode > -1) {
            DebugLog.log("count", "" + pendingCount);
            Object o = items.get(requestCode);
            if (o instanceof AppInfo) {
                adapter.removeItem(requestCode);
            }
        }
        // When the user declines, the row is unchecked in place so the list shows it as no longer
        // selected.
        if (resultCode == Activity.RESULT_CANCELED && requestCode > -1) {
            Object o = items.get(requestCode);
            if (o instanceof AppInfo) {
                ((AppInfo) o).setSelected(false);
                adapter.setItem(requestCode, o);
            }
        }
        // When the last result of the batch arrives, the selection is emptied and the uninstall
        // button hidden.
        pendingCount--;
        if (pendingCount == 0) {
            if (selectedItems != null && selectedItems.size() > 0) {
                selectedItems.clear();
                updateUninstallButton();
            }
            // items then follows the adapter's current rows, so row removals are reflected in
            // later index lookups.
            items = adapter.getFilteredItems();
        }

    }

    /**
     * Runs on the UI thread after a loader finishes; builds items from appList, adds ads where
     * they apply and attaches the adapter.
     */
    private void setupList() {

        items.addAll(appList);
        rvAppList.setEmptyView(llEmptyViewMain);
        // Only modes 11 and 33 get ads, and only when there are apps, so in uninstall mode every
        // entry in items is an AppInfo and an empty scan leaves items empty.
        if ((requestCode == 11 || requestCode == 33) && items.size() > 0) {
            // Placeholders go in first so that loadAds, posted to run later, finds an ad view at
            // each multiple of adInterval.
            insertAdPlaceholders();
            loadAds();
        }
        adapter = new MixedListAdapter(items, requestCode, this) {
            // Opens the detail screen with the app's fields as extras; its result comes back with
            // request code 11, which onActivityResult ignores outside mode 22.
            @Override
            public void onItemClick(int position, AppInfo appInfo) {
                if (canOpenDetail) {
                    canOpenDetail = false;
                    Intent intent = new Intent(AppListActivity.this, DetailAppActivity.class);
                    intent.putExtra("AppName", appInfo.getAppName());
                    intent.putExtra("AppSource", appInfo.getSourceDir());
                    intent.putExtra("PackageName", appInfo.getPackageName());
                    intent.putExtra("AppInstallDate", appInfo.getInstallDate());
                    intent.putExtra("AppUpdateDate", appInfo.getUpdateDate());
                    intent.putExtra("AppVersion", appInfo.getVersion());
                    // Kept so the tapped row is known after the detail screen returns.
                    clickedPosition = position;
                    startActivityForResult(intent, 11);
                }
            }

            // Tracks checked rows for uninstalling; the stored position becomes the request code
            // in uninstallPackage.
            @Override
            public void onItemCheckedChanged(int position, boolean isChecked, AppInfo item, AppCompatCheckBox cbSelected) {
                // Caps the selection at 5. A check beyond that is reverted on the checkbox and the
                // item; an uncheck is always taken.
                if (selectedItems.size() < 5 || !isChecked) {
                    item.setSelected(isChecked);
                    if (isChecked) {
                        // The adapter position is saved on the item so onActivityResult can match
                        // a result back to it.
                        item.setPosition(position);
                        selectedItems.add(item);
                    } else {
                        selectedItems.remove(item);
                    }
                    updateUninstallButton();
                } else {
                    // The box is unchecked directly because the change was already shown on screen
                    // before this callback.
                    cbSelected.setChecked(false);
                    item.setSelected(false);
                    selectedItems.remove(item);
                    showToast("Maximum 5 App is Uninstall at Time");
                }

            }
        };
        // With no apps the list is given empty data so its empty view shows.
        if (items.size() == 0) {
            rvAppList.setEmptyData("");
        }
        rvAppList.setAdapter(adapter);
    }

    /**
     * The uninstall card shows while at least one app is selected and hides when none are.
     */
    private void updateUninstallButton() {
        if (selectedItems.size() > 0) {
            cvUninstall.setVisibility(View.VISIBLE);
        } else {
            cvUninstall.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts an ad view at 0, 5, 10 and so on; with 10 apps items grows to 13 with ads at 0, 5
     * and 10 and four apps between them. The bound is checked against the growing size, so an ad
     * can also land at the very end.
     */
    private void insertAdPlaceholders() {
        for (int i = 0; i <= items.size(); i += adInterval) {
            final NativeExpressAdView adView = new NativeExpressAdView(this);
            items.add(i, adView);
        }
    }

    /**
     * Sets each placeholder's size and unit id, then starts loading the first ad; loading of later
     * ads is chained in loadAdAt.
     */
    private void loadAds() {
        // Posted to the list so it runs on the UI thread after the adapter is set, when the first
        // cards can already have measured sizes.
        rvAppList.post(new Runnable() {
            @Override
            public void run() {
                // Size each ad to fit the width of the list cards
                float scale = getResources().getDisplayMetrics().density;

                // Visits the same indices that insertAdPlaceholders filled, so each entry read
                // here is an ad view.
                for (int i = 0; i <= items.size(); i += adInterval) {
                    final NativeExpressAdView adView = (NativeExpressAdView) items.get(i);
                    int width = 0;
                    int height = 80;
                    // findViewById returns the first matching card in the screen; the ad size is
                    // taken from it, or from an app card if no ad card exists yet.
                    CardView adCardView = findViewById(R.id.ad_card_view);
                    CardView cardApp = findViewById(R.id.cvApp);
                    if (adCardView != null) {
                        width = adCardView.getWidth() - adCardView.getPaddingLeft()
                                - adCardView.getPaddingRight();
                    } else if (cardApp != null) {
                        width = cardApp.getWidth() - cardApp.getPaddingLeft()
                                - cardApp.getPaddingRight();
                    }
                    // Height follows an app card converted to dp, keeping the 80 default when no
                    // app card is found.
                    if (cardApp != null) {
                        height = (int) toDp(cardApp.getHeight());
                    }
                    // Width is converted from pixels to dp by the density; at density 3.0 a 1080
                    // px card gives 360.
                    AdSize adSize = new AdSize((int) (width / scale), height);
                    adView.setAdSize(adSize);
                    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                }
                loadAdAt(0);

            }
        });
    }

    /**
     * Converts pixels to dp: at densityDpi 480 the divisor is 3, so 240 px gives 80 dp.
     */
    public float toDp(float px) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Loads ads one after another: each ad's listener starts the next at index plus adInterval,
     * whether it loaded or failed, until the index passes the end of items.
     */
    private void loadAdAt(final int index) {
        // Stop once past the end of the list.
        if (index >= items.size()) {
            return;
        }

        Object item = items.get(index);
        // Stops the chain if the index holds an app, which happens only if items changed after the
        // placeholders were placed.
        if (!(item instanceof NativeExpressAdView)) {
            return;
        }

        final NativeExpressAdView adView = (NativeExpressAdView) item;

        // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
        // to finish loading before loading the next ad in the items list.
        adView.setVisibility(View.GONE);
        // The ad stays hidden until it has loaded; then the list is redrawn so the row takes its
        // size.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                // The previous Native Express ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadAdAt(index + adInterval);
            }

            // A failure moves on to the next ad and keeps this one hidden, so an empty ad row
            // takes no space.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous Native Express ad failed to load. Call this method again to load
                // the next ad in the items list.
                loadAdAt(index + adInterval);
                adView.setVisibility(View.GONE);
            }
        });

        // Load the Native Express ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Ends a running scan and removes its spinner when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) sets the flag that the loaders check before each app and interrupts the
        // worker thread.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // A cancelled loader skips onPostExecute, so its progress dialog is dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Asks AdManager to show its interstitial before the usual back handling closes the screen;
     * the back icon also ends here.
     */
    @Override
    public void onBackPressed() {
        AdManager.showInterstitial();
        super.onBackPressed();

    }

}
