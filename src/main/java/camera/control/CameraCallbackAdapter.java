package camera.control;

import android.content.Context;
import android.os.SystemClock;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.billing.BillingManager;
import app.config.AppConfig;

import billingapi.BillingOutcome;

import camerainit.InitTask;

import cameracore.CameraRuntime;

import futures.FutureAdapter;

public final class CameraCallbackAdapter implements FutureAdapter.Attacher {
    public final Object extra;
    public final Object target;
    public final int type;

    public CameraCallbackAdapter(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    /**
     * target must be a BillingManager and extra a Purchase. Only responseCode 0 changes anything.
     */
    public final void onBillingResult(BillingOutcome result) {
        BillingManager billingManager = (BillingManager) this.target;
        Purchase purchase = (Purchase) this.extra;
        BillingManager sharedInstance = BillingManager.instance;
        if (result.responseCode == 0) {
            // A purchase already in the list is not added again.
            if (!billingManager.purchases.contains(purchase)) {
                billingManager.purchases.add(purchase);
            }
            // Entitlements refresh only after both the in-app and subscription queries have
            // finished.
            if (billingManager.inAppQueried && billingManager.subsQueried) {
                billingManager.refreshEntitlements();
            }
            // SKUs are merged into the stored product list only while contextRef still holds a
            // context. Duplicates are skipped.
            if (billingManager.contextRef.get() != null) {
                ArrayList listSubscriptions = AppConfig.getInstance().getPurchasedProducts();
                for (String sku : (ArrayList<String>) purchase.b()) {
                    if (!listSubscriptions.contains(sku)) {
                        listSubscriptions.add(sku);
                    }
                }
            }
        }
    }

    @Override
    public final String attach(FutureAdapter.ResultSink completer) {
        // type 1 starts runtime initialization on the runtime's own executor and stamps it with
        // SystemClock.elapsedRealtime() when queued. Any other type hands the completer to the
        // AtomicReference, and the label becomes extra plus "-Surface".
        switch (this.type) {
            case 1:
                CameraRuntime runtime = (CameraRuntime) this.target;
                Context context = (Context) this.extra;
                Executor executor = runtime.executor;
                executor.execute(new InitTask(runtime, context, executor, completer, SystemClock.elapsedRealtime(), 1));
                return "CameraX initInternal";
            default:
                ((AtomicReference) this.target).set(completer);
                return ((String) this.extra) + "-Surface";
        }
    }
}
