// Stand-in for the Google Mobile Ads SDK's
// com.google.android.gms.ads.initialization.OnInitializationCompleteListener (the real SDK
// initialises over the network; MobileAds here answers on the main looper).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
