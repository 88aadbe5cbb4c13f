/*
 * Checks the lists reached from three home tiles (user apps, system apps and uninstall) by reading
 * the rows the RecyclerView has bound. Ad rows are recognised by having no app-name view. Several
 * steps wait on the main loop because filtering, layout and ad loading finish after the tap. The
 * uninstall case also follows how the results of several uninstallers started in a row come back
 * and change the list.
 */
package com.fenvovan.appupdateuninstall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvovan.appupdateuninstall.AppTest;
import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.model.AppInfo;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;

public class AppListTest extends AppTest {
    private static final String AD = "ad";

    /**
     * The helper waits until the row at position 1 is bound, which needs a list of at least two
     * rows.
     */
    private AppListActivity openList(int homeRow) {
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, tapOnHome(homeRow)).setup().get();
        Host.runUntil(() -> list.adapter != null && list.rvAppList.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    /** The rows as the list shows them: app names, and "ad" for each ad row. */
    private static List<String> rows(AppListActivity list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            // This assumes every row is bound, meaning the whole list fits on the tall screen that
            // AppTest configures. A row off screen would give a null holder here.
            View item = list.rvAppList.findViewHolderForAdapterPosition(i).itemView;
            rows.add(item.findViewById(R.id.tvAppName) == null ? AD : text(item, R.id.tvAppName));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(AppListActivity list, int position) {
        return list.rvAppList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void settle(AppListActivity list) {
        // While a layout is pending, holders may still sit at old positions, so rows are only read
        // once layout is done.
        Host.runUntil(() -> !list.rvAppList.isLayoutRequested());
    }

    @Test
    public void userAppsAreSortedByNameWithHiddenAdRowsAndOpenTheirDetails() {
        AppListActivity list = openList(R.id.llInstallApp);
        assertEquals("User Apps", list.tvtittle.getText().toString());
        // One ad row leads the list and another follows the fourth app, so the ads are at
        // positions 0 and 5.
        assertEquals(Arrays.asList(AD, "App Update and Uninstall", "Bird Watch", "Camera Plus", "Chess Clock",
                AD, "Notes", "Podcasts", "Weather Now"), rows(list));
        // No ad is served, so each ad row hides its ad and takes no room.
        Host.runUntil(() -> ((View) list.adapter.getFilteredItems().get(5)).getVisibility() == View.GONE);
        // Once the later ad has hidden, the first one at position 0 is expected to be hidden too.
        assertEquals(View.GONE, ((NativeExpressAdView) list.adapter.getFilteredItems().get(0)).getVisibility());
        // An ad row set to GONE is laid out with zero height.
        assertEquals(0, row(list, 0).getHeight());
        View birds = row(list, 2);
        assertEquals("com.example.birds", text(birds, R.id.tvPackageName));
        assertEquals("0.7", text(birds, R.id.tvVersion));
        // The update date is printed as dd.MM.yyyy with zero-padded parts.
        assertEquals("30.06.2025", text(birds, R.id.tvUpdateDate));
        assertEquals(View.GONE, birds.findViewById(R.id.cbAppUninstall).getVisibility());

        birds.findViewById(R.id.cvApp).performClick();
        // The detail screen is started for a result, so it is read from the result queue.
        ShadowActivity.IntentForResult detail = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(DetailAppActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("Bird Watch", detail.intent.getStringExtra("AppName"));
        assertEquals("com.example.birds", detail.intent.getStringExtra("PackageName"));
        assertEquals("/data/app/com.example.birds/base.apk", detail.intent.getStringExtra("AppSource"));
        assertEquals("0.7", detail.intent.getStringExtra("AppVersion"));
        // Back from the detail screen leaves the list as it was.
        shadowOf(list).receiveResult(detail.intent, Activity.RESULT_CANCELED, null);
        assertEquals(9, list.adapter.getItemCount());
    }

    @Test
    public void systemAppsAreTheLaunchableOnesByLastUpdate() {
        AppListActivity list = openList(R.id.llSystemApp);
        assertEquals("System Apps", list.tvtittle.getText().toString());
        assertEquals(Arrays.asList(AD, "Clock", "Phone", "Settings"), rows(list));
        // Position 1 is the first app, since position 0 is the ad row.
        row(list, 1).findViewById(R.id.cvApp).performClick();
        assertEquals("com.android.deskclock", nextStarted(list).getStringExtra("PackageName"));
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndCloseRestoresTheList() {
        AppListActivity list = openList(R.id.llInstallApp);
        List<String> all = rows(list);
        list.ivSearch.performClick();
        assertEquals(View.VISIBLE, list.edtSearch.getVisibility());
        assertEquals(View.GONE, list.tvtittle.getVisibility());

        // "Chess Clock" starts with it, "Bird Watch" contains it; the ad rows go.
        list.edtSearch.setText("CH");
        // Filtering finishes later on the main loop, so the test waits for the count before
        // reading rows.
        Host.runUntil(() -> list.adapter.getItemCount() == 2);
        settle(list);
        assertEquals(Arrays.asList("Bird Watch", "Chess Clock"), rows(list));

        // Lets queued main-loop work finish, including a tap's debouncing, before the close tap.
        Host.runUntil(() -> true);
        list.ivclose.performClick();
        // Closing the search restores every row, ads included, in the earlier order.
        Host.runUntil(() -> list.adapter.getItemCount() == all.size());
        settle(list);
        assertEquals(all, rows(list));
        assertEquals(View.GONE, list.edtSearch.getVisibility());
        assertEquals(View.VISIBLE, list.ivSearch.getVisibility());
    }

    @Test
    public void uninstallTakesUpToFiveCheckedAppsAndFollowsEachResult() {
        AppListActivity list = openList(R.id.llUninstallApp);
        assertEquals(View.GONE, list.ivSearch.getVisibility());
        // The uninstall list has no search and no ad rows: its seven rows are the seven user apps.
        assertEquals(7, list.adapter.getItemCount());

        // With nothing checked, the button only shows a toast and starts no uninstaller.
        list.rlUnInstallbtn.performClick();
        assertEquals("Please select App from List", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivityForResult());

        // Taps the apps at positions 1 to 6. The sixth tap would exceed the limit of five and is
        // refused.
        for (int position = 1; position <= 6; position++) {
            row(list, position).findViewById(R.id.cvApp).performClick();
        }
        assertEquals("Maximum 5 App is Uninstall at Time", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(list, 6).findViewById(R.id.cbAppUninstall)).isChecked());
        // Tapping a checked row again unchecks it, so only positions 1 and 2, Bird Watch and
        // Camera Plus, stay checked.
        for (int position = 3; position <= 5; position++) {
            row(list, position).findViewById(R.id.cvApp).performClick();
        }
        assertEquals(View.VISIBLE, list.cvUninstall.getVisibility());

        // Idles again so the debouncing of the checking taps has ended before the uninstall tap.
        Host.runUntil(() -> true);
        list.rlUnInstallbtn.performClick();
        // The most recently started activity comes out first, so Camera Plus, started second, is
        // read before Bird Watch.
        ShadowActivity.IntentForResult camera = shadowOf(list).getNextStartedActivityForResult();
        ShadowActivity.IntentForResult birds = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(null, shadowOf(list).getNextStartedActivityForResult());
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, birds.intent.getAction());
        assertEquals("package:com.example.birds", birds.intent.getDataString());
        // Request codes count up from 1 in the order the uninstallers were started.
        assertEquals(1, birds.requestCode);
        assertEquals("package:com.example.camera", camera.intent.getDataString());
        assertEquals(2, camera.requestCode);

        // The last uninstaller started is on top, so its result comes first.
        shadowOf(list).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Only an OK result removes a row. A cancelled result keeps the app but clears its check
        // in both the data and the checkbox.
        shadowOf(list).receiveResult(birds.intent, Activity.RESULT_CANCELED, null);
        settle(list);
        assertEquals(Arrays.asList("App Update and Uninstall", "Bird Watch", "Chess Clock", "Notes",
                "Podcasts", "Weather Now"), rows(list));
        assertFalse(((AppInfo) list.adapter.getFilteredItems().get(1)).selected);
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.cbAppUninstall)).isChecked());

        // Checked from the bottom up, the first result removes a row above the second app.
        row(list, 3).findViewById(R.id.cvApp).performClick();
        // Row 3 is now Notes and row 1 is Bird Watch, tapped bottom first; the final list must
        // lack exactly these two apps.
        row(list, 1).findViewById(R.id.cvApp).performClick();
        Host.runUntil(() -> true);
        list.rlUnInstallbtn.performClick();
        // Both results are OK and are fed in the order the started uninstallers are returned,
        // newest first.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        settle(list);
        assertEquals(Arrays.asList("App Update and Uninstall", "Chess Clock", "Podcasts", "Weather Now"), rows(list));
    }
}
