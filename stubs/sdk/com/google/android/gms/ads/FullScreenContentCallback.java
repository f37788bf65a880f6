// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.FullScreenContentCallback
// (the real SDK fetches ads from the network; this stand-in serves placeholder ads offline). An
// interstitial calls it on the main looper: shown, then dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
