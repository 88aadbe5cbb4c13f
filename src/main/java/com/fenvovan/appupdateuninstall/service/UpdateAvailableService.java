/*
 * Asks UpdateChecker about each app returned by AppInitializer.getInstalledApps and records every
 * reported update in UpdateDatabase. When online, onStartCommand clears the old rows and runs
 * LoadAppsTask on the thread pool. When offline, it registers an UpdateCheckReceiver for
 * connectivity changes, so a later connection starts this service again. The task fills appList
 * and calls checkUpdates. Each callback counts its reply in checkedPackages and broadcasts
 * progress; once the reply count equals appList's size, it broadcasts completion, posts a
 * notification and stops the service. availableCount, appList and scanRunning are shared by the
 * start path, the worker and the callbacks.
 */
package com.fenvovan.appupdateuninstall.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.activities.AllUpdateActivity;
import com.fenvovan.appupdateuninstall.database.UpdateDatabase;
import com.fenvovan.appupdateuninstall.datalayers.storage.AppPref;
import com.fenvovan.appupdateuninstall.model.AppInfo;
import com.fenvovan.appupdateuninstall.receiver.UpdateCheckReceiver;
import com.fenvovan.appupdateuninstall.update.CheckCallback;
import com.fenvovan.appupdateuninstall.update.UpdateChecker;
import com.fenvovan.appupdateuninstall.utils.AppConstants;
import com.fenvovan.appupdateuninstall.utils.AppInitializer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateAvailableService extends Service {

    /**
     * Counts the replies in the current scan whose callback asked for storage. It is reset to 0
     * when each LoadAppsTask run starts and is shown in the notification.
     */
    int availableCount = 0;
    private List<Object> appList = new ArrayList<>();
    /**
     * Holds one entry per callback received, namely the store version string rather than the
     * package name. Only its size matters: it is compared with appList's size to spot the last
     * reply.
     */
    ArrayList<String> checkedPackages = new ArrayList<>();
    UpdateDatabase database;
    /**
     * Non-null only after an offline start. While set, a connectivity receiver is registered, and
     * it must be unregistered when the network returns or the service is destroyed.
     */
    public BroadcastReceiver updateReceiver;
    AppInfo appItem;
    AppPref appPref;
    // Set while a scan runs, from its start until every app has reported.
    boolean scanRunning;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service works only through startService; a bind request throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        appPref = AppPref.getInstance(this);
        super.onCreate();
    }

    /**
     * Fetch App Data & Check Updates when network is  available
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start during a scan leaves that scan to finish, as its worker still reads appList.
        if (scanRunning) {
            return START_REDELIVER_INTENT;
        }
        // Cleared on every start that is not mid-scan; the worker later replaces the list with a
        // freshly loaded one.
        appList.clear();
        // A new database helper is created on each start, and the callbacks insert rows through
        // this field.
        database = new UpdateDatabase(this);
        if(isNetworkAvailable()) {
            // Rows from the earlier scan are removed before the new scan starts, so the two sets
            // of results don't mix.
            database.deleteAllUpdates();//delete All updates
            // Set before the task starts, so that any start arriving while the worker runs returns
            // early. The last callback clears it.
            scanRunning = true;
            new LoadAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // The network is back, so the connectivity receiver is no longer needed.
            if(updateReceiver!=null) {
                unregisterReceiver(updateReceiver);
                updateReceiver = null;
            }
        } else {
            // The null guard keeps repeated offline starts from registering a second receiver.
            // UpdateCheckReceiver starts this service again once it sees a connection.
            if(updateReceiver==null) {
                updateReceiver = new UpdateCheckReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(updateReceiver, intentFilter);
            }
        }
        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if it
        // is killed before stopSelf.
        return START_REDELIVER_INTENT;
    }

    /**
     * Runs on the LoadAppsTask worker thread and issues one UpdateChecker request per app in
     * appList. Completion is detected inside the callback by counting replies, not after the loop.
     * Example: with 3 apps, the third callback finds appList.size() == checkedPackages.size() == 3
     * and finishes the scan.
     */
    public void checkUpdates() {
        for (Iterator<Object> iterator = appList.iterator(); iterator.hasNext(); ) {
            appItem = (AppInfo) iterator.next();
            PackageInfo packageInfo = null;
            try {
                // GET_PERMISSIONS also fills in the requested permissions. If the package is not
                // found, the exception is logged and packageInfo stays null.
                packageInfo = getPackageManager().getPackageInfo(appItem.packageName,
                        PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            UpdateChecker checker = new UpdateChecker(this);
            checker.checkUpdate(packageInfo, new CheckCallback() {
                @Override
                public void onCheckResult(PackageInfo pInfo, String storeVersion, String releaseDate, boolean storeInDB) {

                    // Counts this reply toward completion, whatever the check found.
                    checkedPackages.add(storeVersion);
                    if (storeInDB) {
                        // A storeVersion of "0" means the store page gave no version, so none is
                        // stored; the update was then found by releaseDate.
                        String version = storeVersion.equals("0") ? null : storeVersion;
                        database.insertUpdate(
                                pInfo.applicationInfo.loadLabel(getPackageManager()).toString(),
                                pInfo.packageName,
                                pInfo.applicationInfo.publicSourceDir,
                                pInfo.versionName,
                                version,
                                String.valueOf(pInfo.firstInstallTime),
                                String.valueOf(pInfo.lastUpdateTime));
                        availableCount++;
                    }
                    // A progress broadcast is sent after every reply, carrying the running update
                    // count.
                    broadcastUpdateStatus(pInfo, availableCount, false);
                    if (appList.size() == checkedPackages.size()) {

                        // Sends a final broadcast with the finished flag set, then posts one
                        // notification for the whole scan.
                        broadcastUpdateStatus(pInfo, availableCount, true);
                        showNotification("Check Available Update in Your Device");

                        // Stops the service, then resets the reply list and scanRunning so that a
                        // later start can begin a new scan.
                        stopSelf();
                        checkedPackages.clear();
                        scanRunning = false;
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the connectivity receiver if an offline start left one registered.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    /**
     * Showing the status in Notification Bar
     */
    public void showNotification(String message) {

        // Tapping the notification opens AllUpdateActivity in a fresh task, marked as launched
        // from the notification.
        Intent mainApp = new Intent(this, AllUpdateActivity.class);
        mainApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainApp.putExtra(AppConstants.launchedFromNotifKey, true);
        // The request code comes from the current time cast to int, giving each posted
        // notification its own PendingIntent instead of reusing one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                (int) System.currentTimeMillis(), mainApp, 0);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Example: availableCount 4 gives the subtext "4 Apps are ready for Update.", while 0
        // gives "Check Available Apps are ready for Update."
        String contentInfo = availableCount > 0 ? availableCount + "" : "Check Available";

        Notification notification = null;
        // Notification.Builder.build() needs API 16; on older versions notification stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            notification  = new Notification.Builder(this)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(message)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setSubText(contentInfo + " Apps are ready for Update.")
                    .setContentIntent(pendingIntent)
                    .setSound(defaultSoundUri)
                    .build();
        }

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        if (notification != null) {
            // Auto-cancel removes the notification once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        // The id is fixed at 0, so each finished scan replaces the earlier notification instead of
        // adding another.
        notificationManager.notify(0, notification);
    }

    /**
     * To check whether the device is connected to Internet or Not.
     *
     * @return boolean depending upon connection status.
     */
    public boolean isNetworkAvailable() {
        return AppInitializer.isConnected(this);
    }

    /**
     * Sends the same intent twice: through LocalBroadcastManager for in-process listeners, and as
     * a global broadcast. The extras carry the checked PackageInfo, the running count and whether
     * the scan has finished.
     */
    private void broadcastUpdateStatus(PackageInfo pInfo, int count, boolean status) {
        Intent intent = new Intent("UPDATE_CHECK_RECEIVER");
        intent.putExtra("PackageInfo", pInfo);
        intent.putExtra("APPCOUNT", count);
        intent.putExtra("isCheckUpdatefinish", status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        sendBroadcast(intent);

    }

    // Task used to load the applications
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... unused) {
            // Reset here on the worker, before the new app list is loaded.
            availableCount = 0;

            // Perform the query
            appList = AppInitializer.getInstalledApps(UpdateAvailableService.this);

            // checkUpdates runs on this worker thread, so every request is issued off the main
            // thread.
            checkUpdates();
            return null;
        }

    }

}
