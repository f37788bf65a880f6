// Stand-in for Google Play Billing's com.android.billingclient.api.BillingResult (the Play Billing
// library needs the Play Store app and a Play Console catalog, neither of which exists here); see
// BillingClient for how the stand-in store answers.
package com.android.billingclient.api;

/** The outcome of one billing call: a response code (0 is OK) and a message for the log. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
