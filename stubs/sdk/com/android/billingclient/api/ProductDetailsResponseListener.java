// Stand-in for Google Play Billing's
// com.android.billingclient.api.ProductDetailsResponseListener (the Play Billing library
// needs the Play Store app, absent here); BillingClient calls it on the main looper.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
