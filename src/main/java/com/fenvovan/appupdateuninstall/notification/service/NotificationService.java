package com.fenvovan.appupdateuninstall.notification.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvovan.appupdateuninstall.service.UpdateAvailableService;
import com.fenvovan.appupdateuninstall.utils.AppInitializer;

/**
 * Starts the update scan, which ends in the update notification, when the device is connected.
 */
public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppInitializer.isConnected(this)) {
            startService(new Intent(this, UpdateAvailableService.class));
        }
        stopSelf();
        return START_NOT_STICKY;
    }
}
