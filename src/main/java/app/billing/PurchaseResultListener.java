/*
 * Routes both store callbacks into one handler that, on success, records the purchase in
 * BillingManager, refreshes entitlements once both product queries are done, and adds its product
 * ids to AppConfig's owned list.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import config.AppConfig;

/**
 * Answers the store's result for one purchase that BillingManager consumed (type 2) or
 * acknowledged (type 3); both grant the purchase once the store reports success.
 */
public final class PurchaseResultListener implements ConsumeResponseListener, AcknowledgePurchaseResponseListener {
    public final Object extra;
    public final Object target;
    public final int type;

    public PurchaseResultListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onConsumeResponse(BillingResult result, String purchaseToken) {
        onBillingResult(result);
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        onBillingResult(result);
    }

    public final void onBillingResult(BillingResult result) {
        // The caller must pass the BillingManager and the Purchase; anything else throws
        // ClassCastException here.
        BillingManager billingManager = (BillingManager) this.target;
        Purchase purchase = (Purchase) this.extra;
        BillingManager sharedInstance = BillingManager.instance;
        // Code 0 is BillingResponseCode.OK; any other result changes nothing.
        if (result.getResponseCode() == 0) {
            if (!billingManager.purchases.contains(purchase)) {
                billingManager.purchases.add(purchase);
            }
            // Until both the in-app and subscription queries finish, the purchase only waits in
            // the list.
            if (billingManager.inAppQueried && billingManager.subsQueried) {
                billingManager.refreshEntitlements();
            }
            // The contains checks keep both lists free of duplicates when the same purchase is
            // reported twice.
            if (billingManager.contextRef.get() != null) {
                ArrayList listSubscriptions = AppConfig.getInstance().getPurchases();
                for (String sku : purchase.getProducts()) {
                    if (!listSubscriptions.contains(sku)) {
                        listSubscriptions.add(sku);
                    }
                }
            }
        }
    }
}
