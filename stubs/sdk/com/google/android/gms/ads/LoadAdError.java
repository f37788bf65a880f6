// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.LoadAdError (the real SDK
// fetches ads from the network; this stand-in serves placeholder ads offline). Code 1 is an
// invalid request (no ad unit id); the placeholder never fails with 2, a network error.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
