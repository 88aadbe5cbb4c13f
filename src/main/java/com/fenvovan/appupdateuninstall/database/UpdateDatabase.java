/*
 * Keeps one SQLite table of pending updates. Rows are added one at a time by insertUpdate and read
 * back in id order as AppInfo objects. They are removed either singly by row id or all at once.
 */
package com.fenvovan.appupdateuninstall.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvovan.appupdateuninstall.model.AppInfo;

import java.util.ArrayList;

/**
 * The apps for which the store has a newer version, as the last update scan found them.
 */
public class UpdateDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "updates.db";
    private static final String TABLE_UPDATES = "updates";

    public UpdateDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_UPDATES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, package_name TEXT, source_dir TEXT, installed_version TEXT, "
                + "store_version TEXT, first_install_time INTEGER, last_update_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored update instead of migrating it, so the next scan has to
        // fill the table again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_UPDATES);
        onCreate(db);
    }

    public void insertUpdate(String name, String packageName, String sourceDir, String installedVersion,
                             String storeVersion, String firstInstallTime, String lastUpdateTime) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("package_name", packageName);
        values.put("source_dir", sourceDir);
        values.put("installed_version", installedVersion);
        values.put("store_version", storeVersion);
        // The times arrive as text but go into INTEGER columns. SQLite stores numeric text there
        // as integers, which getAllApps reads back with getLong.
        values.put("first_install_time", firstInstallTime);
        values.put("last_update_time", lastUpdateTime);
        getWritableDatabase().insert(TABLE_UPDATES, null, values);
    }

    /**
     * Each app is built as the app lists build theirs, with its row id as the position that
     * deleteApp takes.
     */
    public ArrayList<AppInfo> getAllApps() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        // The loop below reads columns by index, so this projection's order must match those
        // indices: 0 is the id, 5 and 6 are the times.
        Cursor cursor = getReadableDatabase().query(TABLE_UPDATES, new String[]{"id", "name",
                "package_name", "source_dir", "installed_version", "first_install_time",
                "last_update_time"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // No icon is stored, so it is passed as null; code that shows these apps must cope
            // with a missing icon.
            AppInfo appInfo = new AppInfo(cursor.getString(1), null, cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getLong(6));
            appInfo.setPosition(cursor.getInt(0));
            apps.add(appInfo);
        }
        cursor.close();
        return apps;
    }

    public void deleteApp(String id) {
        // The id is the row id that getAllApps puts in each AppInfo's position, passed as text. An
        // id with no matching row deletes nothing.
        getWritableDatabase().delete(TABLE_UPDATES, "id = ?", new String[]{id});
    }

    public void clearAll() {
        getWritableDatabase().delete(TABLE_UPDATES, null, null);
    }

    public void deleteAllUpdates() {
        clearAll();
    }
}
