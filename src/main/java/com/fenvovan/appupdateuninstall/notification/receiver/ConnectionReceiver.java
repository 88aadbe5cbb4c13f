package com.fenvovan.appupdateuninstall.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvovan.appupdateuninstall.notification.service.NotificationService;
import com.fenvovan.appupdateuninstall.utils.AppInitializer;

/**
 * Starts the notification service on each broadcast it receives, but only while a network is
 * connected or connecting.
 */
public class ConnectionReceiver extends BroadcastReceiver {
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before the check because isNetworkAvailable reads this field instead of taking a
        // parameter.
        this.context = context;
        if(isNetworkAvailable()) {
            startNotificationService(context);
        }
    }

    /**
     * Starts Notification Service when connectivity change to start
     * @param context
     */
    private void startNotificationService(Context context) {
        Intent notificationService = new Intent(context, NotificationService.class);
        context.startService(notificationService);
    }

    /**
     * To check whether the device is connected to Internet or Not.
     * @return boolean depending upon connection status.
     */
    public boolean isNetworkAvailable() {
        return AppInitializer.isConnected(context);
    }
}
