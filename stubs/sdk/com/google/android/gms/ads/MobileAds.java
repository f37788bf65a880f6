// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.MobileAds (the real SDK
// initialises itself and fetches ads over the network with a registered app id; this stand-in
// serves placeholder ads offline). initialize completes asynchronously on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static final String TAG = "Ads";

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        Log.i(TAG, "Placeholder ads initialised for " + context.getPackageName());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("Null passed to setRequestConfiguration.");
        }
        // Every placeholder is a test ad, on any device.
        Log.i(TAG, "Test devices: " + configuration.testDeviceIds);
    }
}
