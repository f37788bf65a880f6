/*
 * Handles the full-screen events of one loaded interstitial. Showing, dismissal and failure to
 * show each clear AdmobAds.interstitialAd, reached through the load callback, so
 * loadInterstitialAd can fetch another. On dismissal it asks the presenter to resume its pending
 * open when a view is attached. When no presenter callback is set, it instead sets
 * interstitialShowPending for onResume.
 */
package ru.quavilio.imagetopdfconverter.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.AdsPresenterCallback;

public final class InterstitialCallback extends FullScreenContentCallback {
    public final AdmobAds.InterstitialLoadCallback loadCallback;

    public InterstitialCallback(final AdmobAds.InterstitialLoadCallback interstitialLoadCallback) {
        super();
        this.loadCallback = interstitialLoadCallback;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AdmobAds.debugLog("Interstitial clicked");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        loadCallback.admobAds.interstitialAd = null;

        AdmobAds.debugLog("Interstitial ad closed");

        if (loadCallback.admobAds.presenterCallback != null) {
            AdsPresenterCallback callback = loadCallback.admobAds.presenterCallback;
            // With a callback but no attached view, the open is neither resumed nor marked
            // pending.
            if (callback.presenter.isViewAttached()) {
                callback.presenter.resumePendingOpen();
            }
        } else {
            loadCallback.admobAds.interstitialShowPending = true;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdmobAds.debugLog("Interstitial ad failed to show content");
        loadCallback.admobAds.interstitialAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdmobAds.debugLog("Interstitial ad showed content");
        // Clearing at show time lets a new interstitial load while this one is still on screen.
        loadCallback.admobAds.interstitialAd = null;
    }
}
