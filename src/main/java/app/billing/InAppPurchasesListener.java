/*
 * Handles the answer to the in-app purchase query. It marks that side as answered even when the
 * query failed, so the entitlement refresh is not held back, and it passes the list on only on OK.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class InAppPurchasesListener implements PurchasesResponseListener {
    public final BillingManager manager;

    public InAppPurchasesListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Set before the response check, so a failed query still counts as answered.
        this.manager.inAppQueried = true;
        if (billingResult.getResponseCode() == 0) {
            this.manager.processPurchases(list);
        }
    }
}
