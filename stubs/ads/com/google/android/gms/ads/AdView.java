/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: an ad service, not rebuilt.
 * The banner view; it never fills (see BaseAdView).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
