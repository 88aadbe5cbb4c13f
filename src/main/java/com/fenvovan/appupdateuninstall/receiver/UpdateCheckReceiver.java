package com.fenvovan.appupdateuninstall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvovan.appupdateuninstall.service.UpdateAvailableService;

/**
 * Registered by UpdateAvailableService while offline; restarts that service once a broadcast
 * arrives and the network is up.
 */
public class UpdateCheckReceiver extends BroadcastReceiver {
    Context appContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be set before isNetworkAvailable, which calls getSystemService on this field.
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
        ConnectivityManager connectivityManager
                = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Null active network info means there is no default network.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
