/*
 * Keeps a main-thread Handler with a runnable that posts itself again. Each start of the service
 * arms the runnable one full interval ahead, and onDestroy disarms it.
 */
package com.fenvovan.appupdateuninstall.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.fenvovan.appupdateuninstall.notification.service.NotificationService;

/**
 * While it runs, starts NotificationService once every 24 hours.
 */
public class TimerService extends Service {
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms. The final L makes that last multiplication
     * run in long arithmetic.
     */
    static final long INTERVAL = 24 * 60 * 60 * 1000L;
    private final Handler handler = new Handler();
    private final Runnable dailyCheck = new Runnable() {
        @Override
        public void run() {
            startService(new Intent(TimerService.this, NotificationService.class));
            // The runnable reposts itself, so the check repeats until its callbacks are removed.
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start restarts the count instead of adding a second timer.
        handler.removeCallbacks(dailyCheck);
        handler.postDelayed(dailyCheck, INTERVAL);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(dailyCheck);
        super.onDestroy();
    }
}
