/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: an ad service, not rebuilt.
 * Only the members the app calls; it serves no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The answer of an ad server that has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
