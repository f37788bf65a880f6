// Stand-in for the Google Mobile Ads SDK's
// com.google.android.gms.ads.initialization.InitializationStatus (the real SDK initialises its
// mediation adapters over the network; this stand-in has none to report).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
