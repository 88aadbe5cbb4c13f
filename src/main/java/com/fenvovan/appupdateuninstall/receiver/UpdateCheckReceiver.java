package com.fenvovan.appupdateuninstall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvovan.appupdateuninstall.service.UpdateAvailableService;
import com.fenvovan.appupdateuninstall.utils.AppInitializer;

/**
 * Registered by UpdateAvailableService while offline; restarts that service once a broadcast
 * arrives and the network is up.
 */
public class UpdateCheckReceiver extends BroadcastReceiver {
    Context appContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be set before isNetworkAvailable, which checks the connection through this field.
        appContext = context;
        if(isNetworkAvailable()) {
            startUpdateService(context);
        }
    }

    /**
     * Starts Update Service when connectivity change to start
     * @param context
     */
    private void startUpdateService(Context context) {
        Intent i = new Intent(context, UpdateAvailableService.class);
        context.startService(i);
    }

    /**
     * To check whether the device is connected to Internet or Not.
     * @return boolean depending upon connection status.
     */
    public boolean isNetworkAvailable() {
        return AppInitializer.isConnected(appContext);
    }
}
