/*
 * Checks the update scan service. It replaces earlier rows with the user apps whose store copy is
 * newer. It sends one local UPDATE_CHECK_RECEIVER broadcast per app plus a final one carrying the
 * count, then posts a notification that opens AllUpdateActivity. The offline test shows the
 * service instead registers UpdateCheckReceiver for connectivity changes. It also shows the
 * receiver starts the scan again only for a change that arrives while online.
 */
package com.fenvovan.appupdateuninstall.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.fenvovan.appupdateuninstall.AppTest;
import com.fenvovan.appupdateuninstall.activities.AllUpdateActivity;
import com.fenvovan.appupdateuninstall.database.UpdateDatabase;
import com.fenvovan.appupdateuninstall.model.AppInfo;
import com.fenvovan.appupdateuninstall.receiver.UpdateCheckReceiver;
import com.fenvovan.appupdateuninstall.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

public class UpdateAvailableServiceTest extends AppTest {

    @Test
    public void scanStoresTheAppsWithANewerVersionAndNotifiesTheCount() {
        UpdateDatabase database = new UpdateDatabase(app);
        // A leftover row that must be gone once the scan has stored its results.
        database.insertUpdate("Old", "com.example.old", "/old.apk", "1", "2", "0", "0");
        List<Intent> progress = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent);
            }
        }, new IntentFilter("UPDATE_CHECK_RECEIVER"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A second start while the scan runs leaves that scan to finish.
        Robolectric.buildService(UpdateAvailableService.class).create().startCommand(0, 1).startCommand(0, 2);
        // The test treats the first posted notification as the end of the scan, and every later
        // assertion relies on that.
        Host.runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());

        List<String> stored = new ArrayList<>();
        for (AppInfo appInfo : database.getAllApps()) {
            stored.add(appInfo.getPackageName() + " " + appInfo.getVersion());
        }
        // Sorting makes the comparison independent of the order in which rows were written.
        stored.sort(null);
        assertEquals(List.of("com.example.chess 1.0.2", "com.example.notes 2.3.1", "com.example.weather 5.0"), stored);
        // The weather page gives a release date and no version, so no store version is stored.
        Cursor weather = database.getReadableDatabase().rawQuery(
                "SELECT store_version FROM updates WHERE package_name = ?", new String[]{"com.example.weather"});
        assertTrue(weather.moveToFirst() && weather.isNull(0));
        weather.close();
        // Every user app reported once, then the final count.
        assertEquals(8, progress.size());
        // Eight broadcasts means seven per-app reports, then the finished one at index 7. Its
        // APPCOUNT of 3 matches the stored rows.
        Intent last = progress.get(7);
        assertTrue(last.getBooleanExtra("isCheckUpdatefinish", false));
        assertEquals(3, last.getIntExtra("APPCOUNT", 0));

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The sub-text carries the same count, 3, as the final broadcast.
        assertEquals("3 Apps are ready for Update.", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AllUpdateActivity.class.getName(), opens.getComponent().getClassName());
        // The content intent carries launchedFromNotifKey set to true.
        assertTrue(opens.getBooleanExtra(AppConstants.launchedFromNotifKey, false));
    }

    @Test
    public void offlineItWaitsForAConnectionToScan() {
        setOnline(false);
        Robolectric.buildService(UpdateAvailableService.class).create().startCommand(0, 1);
        boolean waiting = false;
        // Searches every registered receiver for an UpdateCheckReceiver whose filter includes the
        // connectivity action.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            waiting |= wrapper.broadcastReceiver instanceof UpdateCheckReceiver
                    && wrapper.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        assertTrue(waiting);

        // A connectivity broadcast while still offline starts no scan. The same broadcast after
        // going online starts UpdateAvailableService.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.runUntil(() -> true);
        assertEquals(null, nextStartedService(UpdateAvailableService.class));
        setOnline(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.runUntil(() -> true);
        assertTrue(nextStartedService(UpdateAvailableService.class) != null);
    }
}
