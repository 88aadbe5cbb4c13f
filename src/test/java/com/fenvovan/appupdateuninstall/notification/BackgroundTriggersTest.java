/*
 * Follows the background chain. Connectivity and boot broadcasts start NotificationService, which
 * starts UpdateAvailableService only when online and stops itself either way. TimerService starts
 * NotificationService every 24 hours until it is destroyed. broadcast sends the intent and idles
 * the main looper, so the receivers have run before the test asks what was started. Each service
 * is built from the intent the previous step started, so every link is checked on its own.
 */
package com.fenvovan.appupdateuninstall.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fenvovan.appupdateuninstall.AppTest;
import com.fenvovan.appupdateuninstall.notification.service.NotificationService;
import com.fenvovan.appupdateuninstall.service.TimerService;
import com.fenvovan.appupdateuninstall.service.UpdateAvailableService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

public class BackgroundTriggersTest extends AppTest {

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityAndBootStartTheNotificationServiceWhichStartsTheScan() {
        setOnline(false);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        // Offline, a connectivity change starts nothing, yet boot starts the service anyway.
        assertEquals(null, nextStartedService(NotificationService.class));
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        Intent fromBoot = nextStartedService(NotificationService.class);
        // Started while offline, the service starts no scan but still stops itself.
        ServiceController<NotificationService> offline = Robolectric.buildService(NotificationService.class, fromBoot).create().startCommand(0, 1);
        assertEquals(null, nextStartedService(UpdateAvailableService.class));
        assertTrue(shadowOf(offline.get()).isStoppedBySelf());

        setOnline(true);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        Intent fromConnection = nextStartedService(NotificationService.class);
        ServiceController<NotificationService> online = Robolectric.buildService(NotificationService.class, fromConnection).create().startCommand(0, 1);
        assertTrue(nextStartedService(UpdateAvailableService.class) != null);
        assertTrue(shadowOf(online.get()).isStoppedBySelf());
    }

    @Test
    public void timerStartsTheNotificationServiceOnceADayWhileItRuns() {
        ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
        // After 23 hours nothing has started. The first start comes at 24 hours, and the next 24
        // hours later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(23));
        assertEquals(null, nextStartedService(NotificationService.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertTrue(nextStartedService(NotificationService.class) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        assertTrue(nextStartedService(NotificationService.class) != null);

        // Once the timer is destroyed, 48 more hours bring no start, so destroying it ends the
        // schedule.
        timer.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(48));
        assertEquals(null, nextStartedService(NotificationService.class));
    }
}
