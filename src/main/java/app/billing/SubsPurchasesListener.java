/*
 * Handles the answer to the subscription purchase query. It marks that side as answered even when
 * the query failed, and it passes the list on to processPurchases only when the response code is
 * 0.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class SubsPurchasesListener implements PurchasesResponseListener {
    public final BillingManager manager;

    public SubsPurchasesListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Set first, so a failed query still lets refreshEntitlements run once the in-app side
        // answers.
        this.manager.subsQueried = true;
        if (billingResult.getResponseCode() == 0) {
            this.manager.processPurchases(list);
        }
    }
}
