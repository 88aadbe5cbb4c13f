/*
 * Covers PermissionUtils and FileStorage on a real ExitActivity. The permission test grants
 * permissions one at a time to show that hasPermissions needs every one of them. It also shows
 * shouldShowRationale is true while a denied permission is flagged, and false once all are
 * granted. It then drives the permission dialog through skip, allow and dismissPermissionDialog.
 * The storage test writes, reads and deletes the ad data file, then loads a local drawable into an
 * ad image.
 */
package com.fenvovan.appupdateuninstall.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovan.appupdateuninstall.AppTest;
import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.activities.ExitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.Host;

public class HelpersTest extends AppTest {

    @Test
    public void permissionsAreCheckedAskedForAndExplained() {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA};
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // READ_CONTACTS alone is not enough, so hasPermissions stays false until CAMERA is granted
        // too.
        assertFalse(PermissionUtils.hasPermissions(app, permissions));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // CAMERA is still denied and flagged for a rationale, so one is due.
        assertTrue(PermissionUtils.shouldShowRationale(activity, permissions));
        PermissionUtils.requestPermissions(activity, permissions, 7);
        // The activity records the request code that was passed in.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.hasPermissions(app, permissions));
        // With both granted no rationale is reported, even though CAMERA's flag is still set.
        assertFalse(PermissionUtils.shouldShowRationale(activity, permissions));

        List<String> chosen = new ArrayList<>();
        PermissionUtils.showPermissionDialog(activity, "Contacts", "To list them", v -> chosen.add("allow"), v -> chosen.add("skip"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Contacts", ((TextView) dialog.findViewById(R.id.tvPermissionMsg)).getText().toString());
        assertEquals("To list them", ((TextView) dialog.findViewById(R.id.tvPurposePermissionMsg)).getText().toString());
        // The dialog cannot be cancelled, so only its buttons close it. Skip closes it after
        // running its listener.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tvSkip).performClick();
        assertFalse(dialog.isShowing());
        PermissionUtils.showPermissionDialog(activity, "Contacts", "To list them", v -> chosen.add("allow"), v -> chosen.add("skip"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAllow).performClick();
        // Each dialog ran only the listener of the button pressed, in the order pressed.
        assertEquals(List.of("skip", "allow"), chosen);
        PermissionUtils.showPermissionDialog(activity, "Contacts", "To list them", v -> chosen.add("allow"), v -> chosen.add("skip"));
        // dismissPermissionDialog closes the last dialog shown. Calling it again with nothing
        // showing must not throw.
        PermissionUtils.dismissPermissionDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        PermissionUtils.dismissPermissionDialog();
    }

    @Test
    public void adDataFileIsWrittenReadAndDeletedAndImagesLoad() {
        // The written text reads back unchanged. After deletion, readFile returns an empty string
        // and a second delete returns false.
        FileStorage.writeFile(app, "{\"ads\":[]}");
        assertEquals("{\"ads\":[]}", FileStorage.readFile(app));
        assertTrue(FileStorage.deleteFile(app));
        assertEquals("", FileStorage.readFile(app));
        assertFalse(FileStorage.deleteFile(app));

        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.ivAds1);
        TextView description = activity.findViewById(R.id.tvAds1);
        // The path is relative to the working directory. The description is set at once while the
        // image arrives later, hence the wait for a drawable.
        FileStorage.loadImage(image, new File("src/main/res/drawable/ic_back.png").getAbsolutePath(), "Back", description, activity);
        assertEquals("Back", description.getText().toString());
        Host.runUntil(() -> image.getDrawable() != null);
    }
}
