// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdSize (the real SDK fetches
// ads from the network; this stand-in serves placeholder ads offline): a banner's size in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /**
     * An anchored adaptive banner for the given width in the current orientation: about 15% of the
     * width tall, between 50 and 90 dp, and at most 15% of the screen's height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = (int) (metrics.heightPixels / metrics.density);
        int height = Math.max(50, Math.min(90, Math.round(width * 0.15f)));
        height = Math.max(50, Math.min(height, Math.round(screenHeightDp * 0.15f)));
        return new AdSize(width, height);
    }

    int getWidthInPixels(Context context) {
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }

    int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return widthDp + "x" + heightDp + "_as";
    }
}
