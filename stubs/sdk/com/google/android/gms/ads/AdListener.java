// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdListener (the real SDK
// fetches ads from the network; this stand-in serves placeholder ads offline). A banner calls it
// on the main looper.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
