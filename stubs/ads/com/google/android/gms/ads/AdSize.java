/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: an ad service, not rebuilt.
 * Only the members the app calls; it serves no ad.
 */
package com.google.android.gms.ads;

public class AdSize {
    /** A banner as wide as the screen; -1 and -2 mean full width and automatic height. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    public AdSize(int width, int height) {
    }
}
