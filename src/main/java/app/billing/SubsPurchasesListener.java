package app.billing;

import b3.f_2;
import b3.l_2;

import java.util.List;

public final class SubsPurchasesListener implements l_2 {
    public final BillingManager manager;

    public SubsPurchasesListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public final void onQueryPurchasesResponse(f_2 billingResult, List list) {
        // Set even on failure, so the in-app side alone does not decide when both queries have
        // answered.
        this.manager.subsQueried = true;
        if (billingResult.a == 0) {
            this.manager.processPurchases(list);
        }
    }
}
