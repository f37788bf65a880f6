// Stand-in for the Google Mobile Ads SDK's
// com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (the real SDK fetches ads
// from the network; InterstitialAd.load here answers on the main looper with a placeholder).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
