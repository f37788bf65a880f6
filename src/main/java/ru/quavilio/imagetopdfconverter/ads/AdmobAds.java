/*
 * Loads and shows banner and interstitial ads for one lifecycle owner. Every load first checks
 * AppConfig premium, then adsInitialized; before initialization a load only marks itself as
 * requested. The loading flags and the held interstitial stop duplicate requests, and network
 * failures schedule a retry on the main handler after 30 seconds. Results that come while
 * presenterCallback is null are kept in the Pending flags and handed to the callback from
 * onResume. destroyAds, run on lifecycle destroy, drops the banner view and the held interstitial
 * and cancels the banner and interstitial retries.
 */
package ru.quavilio.imagetopdfconverter.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import app.log.EventLog;

import logging.LogEntry;

import adsapi.AdsInitListener;

import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.AdsPresenterCallback;

import config.AppConfig;

public class AdmobAds implements DefaultLifecycleObserver {
    /**
     * Pending flags name events for onResume to pass on; the load and show callbacks set theirs
     * only when presenterCallback is null.
     */
    public boolean bannerPending = false;
    public boolean interstitialShowPending = false;
    public boolean interstitialLoadFailedPending = false;
    public boolean interstitialLoadedPending = false;
    public boolean initializedPending = false;
    public boolean adsLoadRequestedPending = false;
    public boolean interstitialLoadRequestedPending = false;
    /**
     * True from a load call until its listener reports an outcome.
     */
    public boolean interstitialLoading = false;
    public boolean bannerLoading = false;
    public boolean adsInitialized = false;
    /**
     * Set by load calls made before adsInitialized is true; those calls do nothing else.
     */
    public boolean bannerLoadRequested = false;
    public boolean interstitialLoadRequested = false;
    public AdsPresenterCallback presenterCallback = null;
    public AdView bannerView;
    public InterstitialAd interstitialAd;

    /**
     * Runs every delayed retry on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One instance serves every interstitial load and is handed to each loaded ad's
     * InterstitialCallback, which reaches this object through its admobAds field.
     */
    public final InterstitialLoadCallback interstitialLoadCallback = new InterstitialLoadCallback(this);

    @NonNull
    public final AdListener bannerListener = new AdListener() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            debugLog("Banner clicked");
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            // Cleared before the retry is scheduled so the retried loadBanner passes its in-flight
            // guard.
            bannerLoading = false;
            debugLog("Banner failed to load, error - " + adError.getMessage());

            // network error: retry later
            if (adError.getCode() == 2) {
                mainHandler.postDelayed(bannerRetryRunnable, 30000L);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            bannerLoading = false;

            // destroyAds nulls bannerView, so a result arriving after teardown stops here.
            if (bannerView == null) {
                return;
            }

            debugLog("Banner loaded");

            // Only a GONE banner is made visible; other states are left unchanged.
            if (bannerView.getVisibility() == View.GONE) {
                debugLog("Banner visible");
                bannerView.setVisibility(View.VISIBLE);
            }
        }
    };

    @NonNull
    public final Runnable bannerRetryRunnable = this::loadBanner;

    @NonNull
    public final Runnable interstitialRetryRunnable = () -> {
        // A later load may already have filled the slot, in which case the retry stops.
        if (interstitialAd != null) {
            return;
        }
        loadInterstitialAd(App.instance);
    };

    @NonNull
    public final Runnable initRetryRunnable = () -> initialize(App.instance);

    public AdmobAds(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /**
     * Entries are added only while the log is enabled, holding the entries lock so adds serialize
     * with other code locking that list.
     */
    public static void debugLog(String event) {
        EventLog eventLog = EventLog.getInstance();
        if (eventLog.enabled) {
            synchronized (eventLog.entries) {
                LogEntry entry = new LogEntry(1, event);
                eventLog.entries.add(entry);
            }
        }
    }

    public void initialize(final Activity activity) {
        initialize((Context) activity);
    }

    private void initialize(final Context context) {
        // Pending initialized and adsLoadRequested flags are dropped on every initialization attempt.
        initializedPending = false;
        adsLoadRequestedPending = false;

        try {
            // Completion goes to AdsInitListener with this object; the catch handles only
            // exceptions thrown synchronously by these calls.
            MobileAds.initialize(context, new AdsInitListener(this));
            List<String> testDeviceIds = new ArrayList<>();
            // The list is empty, so no device is registered for test ads.
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        } catch (Exception e) {
            adsInitialized = false;
            debugLog("MobileAds not initialized | error: " + e.getMessage());
            mainHandler.postDelayed(initRetryRunnable, 3000L);
        }
    }

    public void loadInterstitialAd(final Activity activity) {
        loadInterstitialAd((Context) activity);
    }

    private void loadInterstitialAd(final Context context) {
        // premium is checked before adsInitialized, so a premium user never leaves a deferred
        // interstitial request.
        if (AppConfig.getInstance().premium) {
            return;
        }

        if (!adsInitialized) {
            interstitialLoadRequested = true;
            return;
        }

        // At most one interstitial is loading or held at a time; a call while one is pending or
        // still unshown does nothing.
        if (interstitialLoading || interstitialAd != null) {
            return;
        }

        debugLog("Interstitial loading");

        // Set before the request and cleared by the load callback on success or failure.
        interstitialLoading = true;
        InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), interstitialLoadCallback);
    }

    public void loadBanner() {
        // Needs a banner view. premium blocks both banner and interstitial loading.
        if (bannerView == null || AppConfig.getInstance().premium) {
            return;
        }

        if (!adsInitialized) {
            bannerLoadRequested = true;
            return;
        }

        if (bannerLoading) {
            return;
        }

        debugLog("Banner loading");
        // Set until the banner listener hears the outcome, so a second call waits for it.
        bannerLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
    }

    public void destroyAds() {
        debugLog("onDestroy");
        // Reset so a later load is not held back by a request started before teardown.
        interstitialLoading = false;
        bannerLoading = false;

        if (bannerView != null) {
            // Pausing and destroying the view, then nulling the field, makes late listener results
            // and loadBanner calls stop at their null checks.
            bannerView.pause();
            bannerView.destroy();
            bannerView.removeAllViews();
            bannerView = null;
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        // Callbacks are removed by identity, so these must be the same final runnable objects that
        // were posted.
        mainHandler.removeCallbacks(bannerRetryRunnable);
        mainHandler.removeCallbacks(interstitialRetryRunnable);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        debugLog("onPause");
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        debugLog("onResume");
        if (bannerView != null) {
            bannerView.resume();
        }

        // Replays each deferred result and clears its flag after acting. Order: initialized,
        // adsLoadRequested, interstitialLoadRequested, banner, show, load failure, load success.
        if (presenterCallback != null) {
            if (initializedPending) {
                presenterCallback.onInitialized();
                initializedPending = false;
            }

            if (adsLoadRequestedPending) {
                presenterCallback.onAdsLoadRequested();
                adsLoadRequestedPending = false;
            }

            if (interstitialLoadRequestedPending) {
                presenterCallback.onInterstitialLoadRequested();
                interstitialLoadRequestedPending = false;
            }

            // A pending banner is re-added only while bannerView exists; the flag is cleared even
            // with no attached view, so it is not tried again.
            if (bannerView != null && bannerPending) {
                AdsPresenterCallback callback = presenterCallback;
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.view.removeAdsBanner();
                    callback.presenter.view.addAdsBanner(bannerView);
                }
                bannerPending = false;
            }

            // Cleared whether or not a view was attached, so a deferred open is replayed at most
            // once.
            if (interstitialShowPending) {
                AdsPresenterCallback callback = presenterCallback;
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.resumePendingOpen();
                }
                interstitialShowPending = false;
            }

            if (interstitialLoadFailedPending) {
                presenterCallback.onInterstitialFailed();
                interstitialLoadFailedPending = false;
            }

            if (interstitialLoadedPending) {
                presenterCallback.onInterstitialLoaded();
                interstitialLoadedPending = false;
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        destroyAds();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    /**
     * Static, so it reaches its AdmobAds only through admobAds.
     */
    public static final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        public final AdmobAds admobAds;

        public InterstitialLoadCallback(AdmobAds admobAds) {
            this.admobAds = admobAds;
        }

        @Override
        public void onAdFailedToLoad(final @NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            admobAds.interstitialLoading = false;

            debugLog("Interstitial failed to load, error - " + loadAdError.getMessage());

            // A null interstitialAd lets the next loadInterstitialAd pass its guard.
            admobAds.interstitialAd = null;
            if (admobAds.presenterCallback != null) {
                admobAds.presenterCallback.onInterstitialFailed();
            } else {
                admobAds.interstitialLoadFailedPending = true;
            }

            // network error: retry later
            if (loadAdError.getCode() == 2) {
                admobAds.mainHandler.postDelayed(admobAds.interstitialRetryRunnable, 30000L);
            }
        }

        @Override
        public void onAdLoaded(final @NonNull InterstitialAd loadedAd) {
            admobAds.interstitialLoading = false;

            debugLog("Interstitial loaded");

            admobAds.interstitialAd = loadedAd;
            // Each loaded ad gets its own InterstitialCallback, which clears interstitialAd when
            // the ad shows, is dismissed or fails to show.
            admobAds.interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));

            if (admobAds.presenterCallback != null) {
                admobAds.presenterCallback.onInterstitialLoaded();
            } else {
                admobAds.interstitialLoadedPending = true;
            }
        }
    }
}
