/*
 * Exercises the all-updates screen against the update table. A first open with nothing stored
 * starts the scan service, and later opens read the stored rows. Each return from a store page
 * must drop the apps that were updated or removed. A second case covers the screen without a
 * network.
 */
package com.fenvovan.appupdateuninstall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.fenvovan.appupdateuninstall.AppTest;
import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.database.UpdateDatabase;
import com.fenvovan.appupdateuninstall.model.AppInfo;
import com.fenvovan.appupdateuninstall.service.UpdateAvailableService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

public class AllUpdateTest extends AppTest {

    /**
     * setup() may return before appAdapter exists, so each open waits on the main loop until it is
     * set.
     */
    private ActivityController<AllUpdateActivity> open(Intent intent) {
        ActivityController<AllUpdateActivity> screen = Robolectric.buildActivity(AllUpdateActivity.class, intent).setup();
        Host.runUntil(() -> screen.get().appAdapter != null);
        return screen;
    }

    /**
     * Reads the table directly, in row-id order, to check what the screen left stored.
     */
    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (AppInfo appInfo : new UpdateDatabase(app).getAllApps()) {
            names.add(appInfo.getAppName());
        }
        return names;
    }

    @Test
    public void allUpdatesScansWhenNothingIsStoredThenListsTheUpdates() {
        Intent fromHome = tapOnHome(R.id.llAllUpdate);
        AllUpdateActivity screen = open(fromHome).get();
        // The scan is only queued here; the test runs it by hand so the progress dialog can be
        // checked first.
        Intent scan = nextStartedService(UpdateAvailableService.class);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(progress.findViewById(R.id.progressAppUpdate) != null);

        // Running the scan fills the table with three updates; the screen then lists them and
        // closes the progress dialog.
        Robolectric.buildService(UpdateAvailableService.class, scan).create().startCommand(0, 1);
        Host.runUntil(() -> screen.appAdapter.getItemCount() == 3 && !progress.isShowing());
        assertEquals(3, storedNames().size());

        // Reopening with rows already stored shows their count in the title and queues no new
        // scan.
        ActivityController<AllUpdateActivity> again = open(fromHome);
        assertEquals("3 Updates Available", again.get().tvtittle.getText().toString());
        assertEquals(null, nextStartedService(UpdateAvailableService.class));

        // The user updates Notes from its store page; back on the list it leaves list and database.
        int notes = storedNames().indexOf("Notes");
        // The table index is used as the adapter position, so the screen must list rows in table
        // order.
        Host.runUntil(() -> again.get().rvAppList.findViewHolderForAdapterPosition(notes) != null);
        again.get().rvAppList.findViewHolderForAdapterPosition(notes).itemView.performClick();
        assertEquals("market://details?id=com.example.notes", nextStarted(again.get()).getDataString());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.notes").versionName = "2.4.0";
        // Pausing and resuming is the return from the store page. With Notes now at a newer
        // installed version, the screen removes it at that point.
        again.pause().resume();
        Host.runUntil(() -> again.get().appAdapter.getItemCount() == 2);
        assertFalse(storedNames().contains("Notes"));
        assertEquals(2, storedNames().size());
        // The user uninstalls Weather Now from its store page; back on the list it leaves too.
        int weather = storedNames().indexOf("Weather Now");
        again.get().rvAppList.findViewHolderForAdapterPosition(weather).itemView.performClick();
        // An uninstalled app is dropped on resume in the same way.
        shadowOf(app.getPackageManager()).deletePackage("com.example.weather");
        again.pause().resume();
        Host.runUntil(() -> again.get().appAdapter.getItemCount() == 1);
        assertEquals(List.of("Chess Clock"), storedNames());

        // Confirming the reset empties the table before any scan runs, then queues a fresh scan
        // under a new progress dialog.
        again.get().ivresetandGetAllUpdate.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCheckNow).performClick();
        assertEquals(0, storedNames().size());
        assertTrue(nextStartedService(UpdateAvailableService.class) != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.progressAppUpdate) != null);

        again.get().onBackPressed();
        assertTrue(again.get().isFinishing());
    }

    @Test
    public void offlineItOffersNoScanAndBackGoesHome() {
        setOnline(false);
        AllUpdateActivity screen = open(new Intent(app, AllUpdateActivity.class)).get();
        assertEquals(null, nextStartedService(UpdateAvailableService.class));
        Dialog noConnection = ShadowDialog.getLatestDialog();
        noConnection.findViewById(R.id.tvbtnOK).performClick();
        assertFalse(noConnection.isShowing());
        Intent home = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP makes the system reuse an existing home screen and close the screens above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }
}
