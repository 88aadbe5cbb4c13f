/*
 * Reads boolean settings from one private preferences file through a single, lazily created
 * instance.
 */
package com.fenvovan.appupdateuninstall.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class AppPref {
    private static AppPref instance;
    private SharedPreferences preferences;

    /**
     * The application context is used, so the instance held in the static field keeps no activity
     * alive.
     */
    private AppPref(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("AppPref", Context.MODE_PRIVATE);
    }

    public static synchronized AppPref getInstance(Context context) {
        if (instance == null) {
            instance = new AppPref(context);
        }
        return instance;
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
