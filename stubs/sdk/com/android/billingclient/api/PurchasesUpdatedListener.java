// Stand-in for Google Play Billing's
// com.android.billingclient.api.PurchasesUpdatedListener (the Play Billing library
// needs the Play Store app, absent here); BillingClient calls it on the main looper.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
