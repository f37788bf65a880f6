package app.billing;

import b3.f_2;
import b3.l_2;

import java.util.List;

public final class InAppPurchasesListener implements l_2 {
    public final BillingManager manager;

    public InAppPurchasesListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public final void onQueryPurchasesResponse(f_2 billingResult, List list) {
        // Set before the response code is checked, so a failed query still counts as answered and
        // the entitlement refresh is not blocked waiting for it.
        this.manager.inAppQueried = true;
        if (billingResult.a == 0) {
            this.manager.processPurchases(list);
        }
    }
}
