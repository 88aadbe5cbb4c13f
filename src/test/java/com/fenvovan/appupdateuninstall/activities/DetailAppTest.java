/*
 * Drives the app-detail screen through Robolectric. openDetail builds the launch intent with the
 * four extras the screen reads and brings the activity up, and checkResult waits until the
 * store-check button label leaves its in-progress text before reading it. The tests check the
 * shown name, version and icon, and the label for each kind of store answer. They also check the
 * launch, uninstall and store buttons, and how the screen reacts to the results those started
 * activities send back. The last store-answer case changes a static store URL, so it runs after
 * every case that needs the working lookup.
 */
package com.fenvovan.appupdateuninstall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.fenvovan.appupdateuninstall.AppTest;
import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.Host;

public class DetailAppTest extends AppTest {

    /** Opens the detail screen of a user app as the user-app list does. */
    private ActivityController<DetailAppActivity> openDetail(String name, String packageName, String version) {
        // The source path is built from the package name, so com.example.notes gives
        // /data/app/com.example.notes/base.apk.
        Intent intent = new Intent(app, DetailAppActivity.class)
                .putExtra("AppName", name)
                .putExtra("PackageName", packageName)
                .putExtra("AppSource", "/data/app/" + packageName + "/base.apk")
                .putExtra("AppVersion", version);
        // setup() takes the activity from create through resume, so the views the tests read are
        // bound and filled when the controller is returned.
        return Robolectric.buildActivity(DetailAppActivity.class, intent).setup();
    }

    private static String checkResult(DetailAppActivity detail) {
        // While the lookup runs, the label shows the in-progress text; reading it before this
        // condition holds would return that text instead of the store answer.
        Host.runUntil(() -> !detail.tvUpdatebutton.getText().toString().equals("Checking the store..."));
        return detail.tvUpdatebutton.getText().toString();
    }

    @Test
    public void detailShowsTheAppItsStoreCheckAndItsActions() {
        DetailAppActivity detail = openDetail("Notes", "com.example.notes", "2.3.1").get();
        assertEquals("Notes", detail.tvAppName.getText().toString());
        assertEquals("2.3.1", detail.tvAppVersion.getText().toString());
        assertEquals("Notes", detail.toolbarLayout.getTitle().toString());
        assertTrue(detail.ivAppIcon.getDrawable() != null);
        // The store gives 2.4.0 against the installed 2.3.1, so the label carries the new version
        // and the button background takes the update color.
        assertEquals("Update Now 2.4.0", checkResult(detail));
        assertEquals(ContextCompat.getColor(app, R.color.updatecolor), ((ColorDrawable) detail.llUpdatebtnbg.getBackground()).getColor());

        detail.rlLaunchApp.performClick();
        assertEquals("com.example.notes", nextStarted(detail).getComponent().getPackageName());

        Host.runUntil(() -> true);
        detail.rlUninstallApp.performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals("package:com.example.notes", uninstall.intent.getDataString());
        // A cancelled uninstall leaves the screen open. Only RESULT_OK finishes it, and it then
        // sets result code 11 for its caller.
        shadowOf(detail).receiveResult(uninstall.intent, Activity.RESULT_CANCELED, null);
        assertFalse(detail.isFinishing());
        shadowOf(detail).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        assertEquals(11, shadowOf(detail).getResultCode());
    }

    @Test
    public void storeButtonOpensTheStorePageAndAnAppRemovedThereClosesTheScreen() {
        DetailAppActivity detail = openDetail("Podcasts", "com.example.podcasts", "1.9").get();
        detail.rlOpenPlaystoreApp.performClick();
        ShadowActivity.IntentForResult store = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals("market://details?id=com.example.podcasts", store.intent.getDataString());
        shadowOf(detail).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertFalse(detail.isFinishing());

        // Once the package is removed, a store result that is only a cancel still closes the
        // screen with result code 11, because the app is gone.
        shadowOf(app.getPackageManager()).deletePackage("com.example.podcasts");
        shadowOf(detail).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertTrue(detail.isFinishing());
        assertEquals(11, shadowOf(detail).getResultCode());
    }

    @Test
    public void theButtonTellsEachStoreAnswerApart() {
        // The weather page gives no version (the check reports "0"), so nothing follows "Update
        // Now ". The same version reads as up to date, and a missing page reads as unpublished.
        assertEquals("Update Now ", checkResult(openDetail("Weather Now", "com.example.weather", "5.0").get()));
        assertEquals("App is Up to Date", checkResult(openDetail("Camera Plus", "com.example.camera", "3.1.2").get()));
        assertEquals("App Unpublished on Store", checkResult(openDetail("Bird Watch", "com.example.birds", "0.7").get()));
        // Pointing the static store URL at an unreachable address turns the same Notes lookup into
        // a network error. This case comes last because the changed value stays in place for any
        // later call.
        AppConstants.storeDetailsUrl = "https://127.0.0.1:1/details?id=";
        assertEquals("Check Network Connection", checkResult(openDetail("Notes", "com.example.notes", "2.3.1").get()));
    }
}
