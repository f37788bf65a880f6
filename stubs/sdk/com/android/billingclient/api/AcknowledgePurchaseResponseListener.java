// Stand-in for Google Play Billing's
// com.android.billingclient.api.AcknowledgePurchaseResponseListener (the Play Billing library
// needs the Play Store app, absent here); BillingClient calls it on the main looper.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
