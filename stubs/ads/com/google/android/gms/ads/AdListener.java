/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: an ad service, not rebuilt.
 * Only the members the app calls; it serves no ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
