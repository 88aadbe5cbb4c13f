package com.fenvovan.appupdateuninstall.utils;

/**
 * App Related Constants
 */

public class AppConstants {
    /**
     * Zero until set elsewhere; the dialogs compute their width from screenWidth.
     */
    public static int screenHeight, screenWidth;
    /**
     * File name under the app data directory, used by FileStorage.
     */
    public static String adDataFileName="adDataFile";
    public static String appDataFileSentName= "appDataFileSent";
    public static String lastAppVersionKey= "lastAppVersion";
    public static String launchedFromNotifKey= "launchedFromNotif";
    public static String deviceUuidKey= "deviceUuid";
    /**
     * The store's details page address, which StoreVersionTask completes with a package name.
     */
    public static String storeDetailsUrl= "https://play.google.com/store/apps/details?id=";
}
