/*
 * Wraps the Mobile Ads SDK for one shared interstitial and for banner ads. showInterstitial does
 * nothing until initInterstitial has run. initInterstitial creates the static interstitial, loads
 * the first ad and loads a new one whenever an ad is closed, so showInterstitial only shows an ad
 * that has finished loading. showBannerAd builds a new banner inside the given container on each
 * call and makes the container visible once an ad loads.
 */
package com.fenvovan.appupdateuninstall.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    /**
     * Interstitial ad instance
     */
    private static InterstitialAd interstitialAd;

    public static void initInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Reloading on close keeps an ad buffered for the next showInterstitial call.
                loadInterstitial();
            }
        });
        loadInterstitial();
    }

    /**
     * Loads Ads for InterstitialAds
     */
    private static void loadInterstitial() {
        if (interstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows buffered interstitial ads
     */
    public static void showInterstitial() {
        if(interstitialAd != null) {
            // If no ad has loaded yet, the call does nothing.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Creates Simple Banner Ad with SMART_BANNER AdSize
     *
     * @param container
     * @param c
     */
    public static void showBannerAd(final ViewGroup container, Context c) {
        AdView mAdView = new AdView(c);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        container.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Visibility is set only here, so a container that starts hidden stays hidden if
                // no ad loads.
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
                super.onAdLoaded();
            }
        });
    }
}
