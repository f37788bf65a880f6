// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdView (the real SDK fetches
// banner ads from the network with a registered ad unit; this stand-in serves a placeholder
// offline). loadAd fills the view, asynchronously on the main looper, with a plain
// placeholder banner of the ad size and then tells the AdListener; a tap on it is an ad click.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private static final String TAG = "Ads";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        if (this.adSize != null) {
            throw new IllegalStateException("The ad size can only be set once on AdView.");
        }
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        // Loads whether or not the banner is on screen yet.
        mainHandler.post(() -> {
            if (destroyed) return;
            AdListener listener = adListener;
            if (adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST,
                            "Invalid request: the ad unit ID is empty."));
                }
                return;
            }
            removeAllViews();
            addView(placeholder(), new LayoutParams(adSize.getWidthInPixels(getContext()),
                    adSize.getHeightInPixels(getContext()), Gravity.CENTER));
            Log.i(TAG, "Placeholder banner " + adSize + " loaded for " + adUnitId);
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** A paused banner stays on screen but does not refresh; this placeholder never refreshes. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** After destroy the banner loads nothing more and tells its listener nothing. */
    public void destroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }

    private TextView placeholder() {
        TextView banner = new TextView(getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.DKGRAY);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setOnClickListener(v -> {
            Log.i(TAG, "Placeholder banner clicked" + (paused ? " while paused" : ""));
            if (adListener != null) {
                adListener.onAdClicked();
            }
        });
        return banner;
    }
}
