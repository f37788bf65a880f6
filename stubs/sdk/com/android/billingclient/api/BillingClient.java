// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient. The real library
// talks to the Play Store app over a service connection and sells what the Play Console catalog
// holds; neither exists here. This stand-in is that store on the device, kept in memory:
// - startConnection connects at once (the setup result comes asynchronously, on the main looper,
//   as every answer below does);
// - queryProductDetailsAsync answers every product id asked for, priced at DEFAULT_PRICE;
// - the account owns nothing: queryPurchasesAsync answers OK with no purchases, and a launched
//   purchase flow ends with the user cancelling (USER_CANCELED to the PurchasesUpdatedListener);
// - consumeAsync and acknowledgePurchase act on owned purchases only (else ITEM_NOT_OWNED); a call
//   on a client that is not connected answers SERVICE_DISCONNECTED.
// Test hook: only a test's own call puts a purchase in the store,
//   BillingClient.addTestPurchase("inapp" or "subs", purchaseJson, signature)
// (purchaseJson as the store signs it: "productId" or "productIds", "purchaseToken",
// "purchaseState", "acknowledged" ...); BillingClient.clearTestPurchases() empties it again.
// The app still checks each purchase's signature against its own public key.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingClient {
    private static final String TAG = "BillingClient";
    static final String DEFAULT_PRICE = "$4.99";

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_NOT_OWNED = 8;
    private static final int SERVICE_DISCONNECTED = -1;

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    /** The purchases the account owns, with their product types; shared by every client. */
    private static final List<OwnedPurchase> owned = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int state = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        if (state == CONNECTED) {
            answer(() -> listener.onBillingSetupFinished(result(OK, "")));
            return;
        }
        if (state == CLOSED) {
            answer(() -> listener.onBillingSetupFinished(result(DEVELOPER_ERROR,
                    "Client was already closed and can't be reused. Please create another instance.")));
            return;
        }
        state = CONNECTING;
        answer(() -> {
            // endConnection before the answer leaves the client closed.
            if (state != CONNECTING) return;
            state = CONNECTED;
            listener.onBillingSetupFinished(result(OK, ""));
        });
    }

    public boolean isReady() {
        return state == CONNECTED;
    }

    public void endConnection() {
        state = CLOSED;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            answer(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        ArrayList<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType, DEFAULT_PRICE));
        }
        answer(() -> listener.onProductDetailsResponse(result(OK, ""), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            answer(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        ArrayList<Purchase> purchases = new ArrayList<>();
        synchronized (owned) {
            for (OwnedPurchase ownedPurchase : owned) {
                if (ownedPurchase.productType.equals(params.productType)) {
                    purchases.add(ownedPurchase.purchase);
                }
            }
        }
        answer(() -> listener.onQueryPurchasesResponse(result(OK, ""), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!isReady()) {
            answer(() -> listener.onConsumeResponse(disconnected(), params.purchaseToken));
            return;
        }
        boolean removed = false;
        synchronized (owned) {
            Iterator<OwnedPurchase> iterator = owned.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    iterator.remove();
                    removed = true;
                }
            }
        }
        BillingResult billingResult = removed ? result(OK, "") : result(ITEM_NOT_OWNED, "Item not owned.");
        answer(() -> listener.onConsumeResponse(billingResult, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            answer(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        boolean owns = false;
        synchronized (owned) {
            for (OwnedPurchase ownedPurchase : owned) {
                owns |= ownedPurchase.purchase.getPurchaseToken().equals(params.purchaseToken);
            }
        }
        BillingResult billingResult = owns ? result(OK, "") : result(ITEM_NOT_OWNED, "Item not owned.");
        answer(() -> listener.onAcknowledgePurchaseResponse(billingResult));
    }

    /**
     * Opens the store's purchase screen for the first product. The account buys nothing here: the
     * user backs out, which reaches the PurchasesUpdatedListener as USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            BillingResult billingResult = disconnected();
            answer(() -> purchasesUpdatedListener.onPurchasesUpdated(billingResult, null));
            return billingResult;
        }
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        Log.i(TAG, "Purchase flow for " + product.getProductId() + " in " + activity.getLocalClassName()
                + ": the user cancels");
        answer(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(USER_CANCELED, "User canceled the purchase flow."), null));
        return result(OK, "");
    }

    /** Test hook: the account now owns this purchase of the given type ("inapp" or "subs"). */
    public static void addTestPurchase(String productType, String purchaseJson, String signature)
            throws JSONException {
        Purchase purchase = new Purchase(purchaseJson, signature);
        synchronized (owned) {
            owned.add(new OwnedPurchase(productType, purchase));
        }
    }

    /** Test hook: the account owns nothing again. */
    public static void clearTestPurchases() {
        synchronized (owned) {
            owned.clear();
        }
    }

    private void answer(Runnable callback) {
        mainHandler.post(callback);
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    private static BillingResult disconnected() {
        return result(SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static final class OwnedPurchase {
        final String productType;
        final Purchase purchase;

        OwnedPurchase(String productType, Purchase purchase) {
            this.productType = productType;
            this.purchase = purchase;
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }
}
