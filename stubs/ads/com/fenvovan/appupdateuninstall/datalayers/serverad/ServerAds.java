/*
 * Stand-in for the app maker's ad server (the promotion tiles and server ads behind
 * BaseActivity.loadAd): an ad service, not rebuilt. It sends nothing and loads no ad, so the
 * screens keep their no-ad paths.
 */
package com.fenvovan.appupdateuninstall.datalayers.serverad;

import android.content.Context;

public class ServerAds {
    /** Where the app would register with the ad server; nothing is sent. */
    public static void init(Context context) {
    }

    /** No ad loads, so onAdLoaded is never called. */
    public static void loadAd(Context context, OnAdLoaded onAdLoaded) {
    }
}
