/*
 * Starts NotificationService whenever any broadcast reaches it. It does not read the intent's
 * action or check the network, unlike ConnectionReceiver, which first tests the connection.
 */
package com.fenvovan.appupdateuninstall.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvovan.appupdateuninstall.notification.service.NotificationService;

public class NotificationServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startNotificationService(context);
    }

    /**
     * Starts Notification Service when the device has booted
     * @param context
     */
    private void startNotificationService(Context context) {
        // An explicit intent that names the service class, so only that service in this app is
        // started.
        Intent notificationService = new Intent(context, NotificationService.class);
        context.startService(notificationService);
    }
}
