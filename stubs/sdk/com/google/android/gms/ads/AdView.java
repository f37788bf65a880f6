// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdView (the real SDK fetches
// banner ads from the network; this stand-in shows a placeholder banner offline, see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
