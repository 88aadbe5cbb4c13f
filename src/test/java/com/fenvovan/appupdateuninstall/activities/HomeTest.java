/*
 * Exercises the home screen: what starting it launches, its rate dialog, its popup menu, and the
 * back button that leads to the exit screen. Each test builds MainActivity with setup() and then
 * reads what it started through nextStarted or through the latest dialog. chooseFromMenu opens the
 * popup, takes the newest window root held by WindowManagerGlobal, and clicks a row of the
 * ListView that findListView finds inside it. The exit-screen test builds ExitActivity from the
 * exact intent home started, so it gets the same extras.
 */
package com.fenvovan.appupdateuninstall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovan.appupdateuninstall.AppTest;
import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.notification.service.NotificationService;
import com.fenvovan.appupdateuninstall.service.TimerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

public class HomeTest extends AppTest {

    @Test
    public void homeStartsTheServicesAndOffersANewerVersionOfItself() {
        // Setting the installed versionName to 0.9 makes the self-check find the store's 1.0
        // newer, and that brings up the new-version dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // getNextStartedService hands out started services one at a time, so the order here is
        // required: NotificationService first, then TimerService.
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llAllUpdate).getVisibility());
        // The ad area stays hidden because no ad ever loads.
        assertEquals(View.GONE, home.rlAds.getVisibility());
        // The dialog only appears after the version lookup completes, so the test waits for it
        // before reading its text.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New Version: 1.0", ((TextView) dialog.findViewById(R.id.tvAppVersion)).getText().toString());
        dialog.findViewById(R.id.tvUpdateNow).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(home).getDataString());
        // Choosing update opens the app's own store page and finishes home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateDialogOpensTheStorePageOrCloses() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.ivRateApp.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Not now closes the dialog and starts nothing, while Rate closes it and opens the store
        // page.
        dialog.findViewById(R.id.tvNotNow).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, nextStarted(home));

        Host.runUntil(() -> true);
        home.ivRateApp.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvRate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(home).getDataString());
    }

    @Test
    public void menuSharesTheAppAndOpensThePrivacyPolicy() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 0 shares: the send intent arrives wrapped in a chooser, inside EXTRA_INTENT.
        chooseFromMenu(home, 0);
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the shareapp string followed directly by the app name, with nothing
        // between them.
        assertEquals(home.getString(R.string.shareapp) + home.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_TEXT));

        chooseFromMenu(home, 1);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    private void chooseFromMenu(MainActivity home, int position) {
        Host.runUntil(() -> true);
        home.ivmenu.performClick();
        Host.runUntil(() -> true);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The popup is the most recently added root, so the last name is taken. Any window opened
        // after the popup would be picked instead.
        String[] names = windows.getViewRootNames();
        View popup = windows.getRootView(names[names.length - 1]);
        ListView list = findListView(popup);
        // The row view, position and id all come from the list itself, so the click matches what a
        // tap on that row would deliver.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree
     * holds none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void backOpensTheExitScreen() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Back starts the exit screen and does not finish home.
        home.get().onBackPressed();
        Intent exit = nextStarted(home.get());
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertFalse(home.get().isFinishing());

        ExitActivity exitScreen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        assertEquals(View.GONE, exitScreen.rlAdLayout.getVisibility());
        exitScreen.rlpolicy.performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(exitScreen).getComponent().getClassName());
        Host.runUntil(() -> true);
        // No finishes the exit screen. A fresh instance is built for Yes because the first one is
        // already finishing.
        exitScreen.btnNo.performClick();
        assertTrue(exitScreen.isFinishing());

        exitScreen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        exitScreen.btnYes.performClick();
        assertTrue(exitScreen.isFinishing());
    }
}
