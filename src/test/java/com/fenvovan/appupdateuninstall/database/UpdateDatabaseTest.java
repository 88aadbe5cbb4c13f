/*
 * Checks the update table round trip: insertUpdate adds rows, and getAllApps reads them back as
 * AppInfo in insert order. deleteApp removes one row by the position value read from it. clearAll
 * and deleteAllUpdates each leave the table empty.
 */
package com.fenvovan.appupdateuninstall.database;

import static org.junit.Assert.assertEquals;

import com.fenvovan.appupdateuninstall.AppTest;
import com.fenvovan.appupdateuninstall.model.AppInfo;

import org.junit.Test;

import java.util.List;

public class UpdateDatabaseTest extends AppTest {

    @Test
    public void updatesAreStoredReadBackAndDeleted() {
        UpdateDatabase database = new UpdateDatabase(app);
        // The arguments are name, package, source path, installed version, store version, install
        // date and update date. The dates go in as text and come back as numbers, 1000 and 2000.
        database.insertUpdate("Notes", "com.example.notes", "/data/app/notes.apk", "2.3.1", "2.4.0", "1000", "2000");
        database.insertUpdate("Chess Clock", "com.example.chess", "/data/app/chess.apk", "1.0.2", "1.0.4", "3000", "4000");

        List<AppInfo> apps = database.getAllApps();
        assertEquals(2, apps.size());
        AppInfo notes = apps.get(0);
        assertEquals("Notes", notes.getAppName());
        assertEquals("com.example.notes", notes.getPackageName());
        assertEquals("/data/app/notes.apk", notes.getSourceDir());
        assertEquals("2.3.1", notes.getVersion());
        assertEquals(1000, notes.getInstallDate());
        assertEquals(2000, notes.getUpdateDate());

        // The row is addressed by the position that getAllApps filled in, passed as text.
        database.deleteApp(String.valueOf(notes.getPosition()));
        apps = database.getAllApps();
        assertEquals(1, apps.size());
        assertEquals("Chess Clock", apps.get(0).getAppName());

        database.clearAll();
        assertEquals(0, database.getAllApps().size());
        database.insertUpdate("Notes", "com.example.notes", "/data/app/notes.apk", "2.3.1", "2.4.0", "1000", "2000");
        database.deleteAllUpdates();
        assertEquals(0, database.getAllApps().size());
    }
}
