/*
 * Tests how UpdateChecker reports a store lookup and how VersionComparator decides whether the
 * store copy is newer. installed builds a PackageInfo with a version name and a last-update time
 * parsed by DateUtils. check runs the asynchronous lookup, waits for its callback and returns the
 * three reported values as a list. In the failure cases the store version is empty, StoreError,
 * Unpublished or NetworkError sits in the date slot, and no update is reported. The comparator
 * tests cover segment-wise version comparison and the fall-back to dates when the store version is
 * not a number.
 */
package com.fenvovan.appupdateuninstall.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.fenvovan.appupdateuninstall.AppTest;
import com.fenvovan.appupdateuninstall.utils.AppConstants;
import com.fenvovan.appupdateuninstall.utils.DateUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import standin.Host;

public class StoreCheckTest extends AppTest {

    private static PackageInfo installed(String packageName, String version, String lastUpdate) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = version;
        packageInfo.lastUpdateTime = DateUtils.parseDate(lastUpdate);
        return packageInfo;
    }

    /** What the check reports: store version, release date or error, update or not. */
    private List<Object> check(PackageInfo packageInfo) {
        // A one-slot array lets the anonymous callback pass its values out. The slot stays null
        // until the callback runs, which is the condition the wait checks.
        Object[][] result = new Object[1][];
        new UpdateChecker(app).checkUpdate(packageInfo, new CheckCallback() {
            @Override
            public void onCheckResult(PackageInfo checked, String storeVersion, String releaseDate, boolean isUpdateAvailable) {
                // The callback must hand back the same PackageInfo that was checked.
                assertEquals(packageInfo, checked);
                result[0] = new Object[]{storeVersion, releaseDate, isUpdateAvailable};
            }
        });
        Host.runUntil(() -> result[0] != null);
        return Arrays.asList(result[0]);
    }

    @Test
    public void storeCheckReportsANewerVersionWithItsDate() {
        assertEquals(Arrays.asList("2.4.0", "12 March 2026", true),
                check(installed("com.example.notes", "2.3.1", "02 November 2025")));
    }

    @Test
    public void eachKindOfStorePageReachesTheCallback() {
        // Weather reports store version "0" with a date, so the dates decide: 05 May 2026 is after
        // 20 January 2026, which means an update. Radio and maps report a version and no date.
        assertEquals(Arrays.asList("0", "05 May 2026", true), check(installed("com.example.weather", "5.0", "20 January 2026")));
        assertEquals(Arrays.asList("1.0.1", null, true), check(installed("com.example.radio", "1.0.0", "01 March 2025")));
        assertEquals(Arrays.asList("1.10.0", null, true), check(installed("com.example.maps", "1.9.0", "01 March 2025")));
        // Errors come back in the release-date slot, with an empty store version and no update.
        assertEquals(Arrays.asList("", "StoreError", false), check(installed("com.example.blank", "1.0", "01 March 2025")));
        assertEquals(Arrays.asList("", "Unpublished", false), check(installed("com.example.birds", "0.7", "30 June 2025")));
        AppConstants.storeDetailsUrl = "https://127.0.0.1:1/details?id=";
        assertEquals(Arrays.asList("", "NetworkError", false), check(installed("com.example.notes", "2.3.1", "02 November 2025")));
    }

    private boolean newer(String installedVersion, String storeVersion) {
        // The store date is always a month after the install date, so any difference in outcome
        // comes from the version strings.
        return VersionComparator.isUpdateAvailable(app, installed("p", installedVersion, "01 May 2025"), storeVersion, "01 June 2025");
    }

    @Test
    public void versionsCompareSegmentBySegment() {
        assertFalse(newer("2.0", "2.0"));
        // Letter case is ignored, so 2.0a and 2.0A count as equal.
        assertFalse(newer("2.0a", "2.0A"));
        assertTrue(newer("1.9.9", "2.0"));
        assertFalse(newer("2.0", "1.9.9"));
        // When the shared segments match, the version with an extra segment is newer: 1.2.1 beats
        // 1.2.
        assertTrue(newer("1.2", "1.2.1"));
        assertFalse(newer("1.2.1", "1.2"));
        // Segments compare as numbers, not text: 10 beats 9, while 2.1 beats 1.10 on the first
        // segment.
        assertTrue(newer("1.9", "1.10"));
        assertFalse(newer("1.10", "1.9"));
        assertFalse(newer("2.1", "1.10"));
    }

    @Test
    public void aStoreVersionThatIsNoNumberComparesTheDates() {
        PackageInfo mayUpdate = installed("p", "5.0", "01 May 2025");
        // With store version "0" the dates decide. 02 May after 01 May is an update, 30 April is
        // not, and a date that does not parse gives no update.
        assertTrue(VersionComparator.isUpdateAvailable(app, mayUpdate, "0", "02 May 2025"));
        assertFalse(VersionComparator.isUpdateAvailable(app, mayUpdate, "0", "30 April 2025"));
        assertFalse(VersionComparator.isUpdateAvailable(app, mayUpdate, "0", "soon"));
        // So does an installed app that declares no version name.
        assertTrue(newer(null, "2.0"));
    }
}
