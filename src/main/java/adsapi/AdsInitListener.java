package adsapi;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ru.quavilio.imagetopdfconverter.ads.AdmobAds;

/**
 * Marks the ads initialized once MobileAds reports it. The presenter is told through
 * onInitialized, which loads what was asked for before; with no presenter callback attached,
 * initializedPending keeps it for onResume.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    public final AdmobAds admobAds;

    public AdsInitListener(AdmobAds admobAds) {
        this.admobAds = admobAds;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        admobAds.adsInitialized = true;
        AdmobAds.debugLog("MobileAds initialized");
        if (admobAds.presenterCallback != null) {
            admobAds.presenterCallback.onInitialized();
        } else {
            admobAds.initializedPending = true;
        }
    }
}
