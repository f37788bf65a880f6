// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdRequest (the real SDK
// fetches ads from the network; this stand-in serves placeholder ads offline). A request carries
// no targeting here.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
