/*
 * Keeps the running application in the static instance field, installs multidex support and then
 * passes the app to AppInitializer.initialize at process start; instance is null until onCreate
 * runs.
 */
package com.fenvovan.appupdateuninstall.application;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.fenvovan.appupdateuninstall.utils.AppInitializer;

public class BaseApplication extends MultiDexApplication {

    public static BaseApplication instance = null;

    public static boolean enabled = true;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiDex.install(this);
        AppInitializer.initialize(this);
    }

}
