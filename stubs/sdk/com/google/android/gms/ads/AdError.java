// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdError (the real SDK fetches
// ads from the network with a registered ad unit; this stand-in serves placeholder ads offline).
package com.google.android.gms.ads;

/** Why an ad could not load or show: a code and a message. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
