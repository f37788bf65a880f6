/*
 * Keeps one Play Billing client connected, loads product details and owned purchases, and turns
 * verified purchases into app entitlements. The constructor starts the connection. A successful
 * setup queries product details for both product types and then purchases of both types. A failed
 * setup or a dropped service reconnects after a doubling delay. Every purchase list, whether it
 * comes from a query or from onPurchasesUpdated, goes through processPurchases, which verifies
 * each purchase, then consumes or acknowledges it, or keeps it. Once both purchase queries have
 * answered, refreshEntitlements notifies the ad listener and hands the owned product ids to
 * AppConfig.
 */
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.pdf.ui.MainActivityView;
import app.tasks.LocaleTaskRunnable;

import config.AppConfig;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ShowAdListener;

import security.Security;

public final class BillingManager
        implements PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {

    /**
     * Volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    public static volatile BillingManager instance;
    public ShowAdListener listener;
    /**
     * Runs reconnect timers on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Verified purchases that are already acknowledged and are not consumables; duplicates are not
     * added.
     */
    public final ArrayList purchases;
    public BillingClient billingClient;
    /**
     * Product details merged from the in-app and subscription detail queries, without duplicates.
     */
    public final ArrayList skuDetails;
    /**
     * Held weakly so the manager does not keep the context alive; refreshEntitlements writes to
     * AppConfig only while it is still reachable.
     */
    public final WeakReference<Context> contextRef;
    /**
     * Set when an unlimited product is found but no listener is there to be told.
     */
    public boolean hasPendingActivation;
    public boolean connected;
    /**
     * Cleared by queryPurchases and set by each purchase listener; entitlement refresh waits until
     * both are true.
     */
    public boolean inAppQueried;
    public boolean subsQueried;
    /**
     * Backoff for reconnect attempts: it starts at 1000 ms, doubles on each schedule and is reset
     * on a successful setup.
     */
    public long retryDelayMs;
    /**
     * Purchases already sent for consumption, so a repeated report of the same purchase is not
     * consumed twice.
     */
    public final HashSet processedPurchases;

    public BillingManager(Context applicationContext) {
        this.purchases = new ArrayList();
        this.skuDetails = new ArrayList();
        this.processedPurchases = new HashSet();
        this.retryDelayMs = 1000L;
        // The weak reference is stored before the null check, but a null context still throws
        // before any client is built.
        this.contextRef = new WeakReference<>(applicationContext);
        if (applicationContext == null) throw new IllegalArgumentException("Please provide a valid Context.");
        this.billingClient = BillingClient.newBuilder(applicationContext).setListener(this)
                .enablePendingPurchases().build();
        // Connection starts at once; the rest of the setup continues in onBillingSetupFinished.
        this.billingClient.startConnection(this);
    }

    /**
     * The context passed after the first call is ignored, because the existing instance is
     * returned.
     */
    public static BillingManager getInstance(Context applicationContext) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(applicationContext);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        int responseCode = billingResult.getResponseCode();
        // Response code 0 is OK; any other code, or an empty list, leaves skuDetails unchanged.
        if (responseCode != 0 || skuDetailsList.isEmpty()) {
            return;
        }

        Iterator iterator = skuDetailsList.iterator();

        while (iterator.hasNext()) {
            ProductDetails details = (ProductDetails) iterator.next();
            // Both detail queries answer here, so this check keeps a repeated product out of the
            // list.
            if (!this.skuDetails.contains(details)) {
                this.skuDetails.add(details);
            }
        }
    }


    /**
     * Makes two passes over purchases: one to find an unlimited product for the listener, and one
     * to collect the product ids of non-pending purchases for AppConfig.
     */
    public final void refreshEntitlements() {
        boolean hasUnlimited = false;
        for (Purchase purchase : (ArrayList<Purchase>) this.purchases) {
            if (purchase.getProducts().contains("sub_unlimited_weekly")
                    || purchase.getProducts().contains("sub_unlimited_yearly")
                    || purchase.getProducts().contains("unlimited_one_time")) {
                hasUnlimited = true;
            }
        }

        if (!hasUnlimited) {
            if (this.listener != null) {
                ShowAdListener callback = this.listener;
                // The runnable is posted to the host activity's UI thread only while the presenter
                // still has its view attached; otherwise nothing happens.
                if (callback.presenter.isViewAttached()) {
                    ((MainActivityView) callback.presenter.view).getHostActivity()
                            .runOnUiThread(new LocaleTaskRunnable(callback, 10));
                }
            }
        } else if (this.listener != null) {
            this.listener.onBillingUpdated();
        } else {
            this.hasPendingActivation = true;
        }

        ArrayList skusToEnable = new ArrayList();

        for (Purchase purchase : (ArrayList<Purchase>) this.purchases) {
            // Any state other than PENDING counts, so an unspecified state is included too.
            boolean purchased = purchase.getPurchaseState() != Purchase.PurchaseState.PENDING;
            if (purchased) {
                for (String sku : purchase.getProducts()) {
                    if (!skusToEnable.contains(sku)) {
                        skusToEnable.add(sku);
                    }
                }
            }
        }

        if (contextRef.get() != null) {
            AppConfig.getInstance().setPurchases(skusToEnable);
        }
    }

    /**
     * A null or empty list only triggers a refresh, and only once both purchase queries have
     * answered.
     */
    public final void processPurchases(List<Purchase> purchaseList) {
        if (purchaseList != null) {
            if (purchaseList.size() == 0) {
                if (this.inAppQueried && this.subsQueried) {
                    this.refreshEntitlements();
                }
            } else {
                for (Purchase purchase : purchaseList) {
                    // Pending purchases are skipped entirely until a later report shows them
                    // completed.
                    boolean purchased = purchase.getPurchaseState() != Purchase.PurchaseState.PENDING;
                    if (!purchased) {
                        continue;
                    }

                    String signedData = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    boolean verified;
                    // Both the signed JSON and the signature must be present, or the purchase
                    // counts as unverified.
                    if (!TextUtils.isEmpty(signedData)
                            && !TextUtils.isEmpty("YOUR_BASE64_ENCODED_PUBLIC_KEY")
                            && !TextUtils.isEmpty(signature)) {
                        try {
                            verified = Security.verifyPurchase(Security.generatePublicKey(), signedData, signature);
                        } catch (IOException e) {
                            Log.e("IABUtil/Security",
                                    new StringBuilder("Error generating PublicKey from encoded key: ")
                                            .append(e.getMessage()).toString());
                            verified = false;
                        }
                    } else {
                        Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                        verified = false;
                    }
                    if (!verified) {
                        // Unverified purchases are dropped silently: they are not consumed,
                        // acknowledged or kept.
                        continue;
                    }

                    // Decide from the consumable product list whether this purchase is consumed
                    boolean consumable = false;
                    // The purchase stays consumable only if at least one id is in
                    // ProductIds.CONSUMABLE and no id after the first such id falls outside it.
                    for (String productId : purchase.getProducts()) {
                        // Example with consumable id c and other id a: [a, c] stays consumable,
                        // while [c, a] turns false at a and breaks.
                        if (Arrays.asList(ProductIds.CONSUMABLE).contains(productId)) {
                            consumable = true;
                            continue;
                        }
                        if (consumable) {
                            consumable = false;
                            break;
                        }
                    }

                    if (consumable) {
                        // Only the consumable path records purchases here, so acknowledgement has
                        // no such guard.
                        if (this.processedPurchases.contains(purchase)) {
                            continue;
                        }

                        this.processedPurchases.add(purchase);
                        BillingClient client = this.billingClient;
                        String token = purchase.getPurchaseToken();
                        if (token == null) {
                            // This is thrown from inside the loop, so any purchases after this one
                            // in the list are not processed.
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
                        PurchaseResultListener consumeListener = new PurchaseResultListener(2, this, purchase);
                        client.consumeAsync(consumeParams, consumeListener);
                        continue;
                    }

                    // A non-consumable that is not yet acknowledged is acknowledged and skipped in
                    // this pass, so it reaches purchases only when a later report shows it
                    // acknowledged.
                    boolean acknowledged = purchase.isAcknowledged();
                    if (!acknowledged) {
                        BillingClient client = this.billingClient;
                        String token = purchase.getPurchaseToken();
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        AcknowledgePurchaseParams acknowledgeParams =
                                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                        PurchaseResultListener acknowledgeListener = new PurchaseResultListener(3, this, purchase);
                        client.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
                        continue;
                    }

                    if (!this.purchases.contains(purchase)) {
                        this.purchases.add(purchase);
                    }

                    // The refresh runs once for each kept purchase, not once per list.
                    if (this.inAppQueried && this.subsQueried) {
                        refreshEntitlements();
                    }
                }
            }

        } else if (this.inAppQueried && this.subsQueried) {
            this.refreshEntitlements();
        }

    }

    /**
     * Both flags are cleared before either query is sent, so the refresh waits for both fresh
     * answers, not stale ones.
     */
    public final void queryPurchases() {
        inAppQueried = false;
        subsQueried = false;

        QueryPurchasesParams inAppParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
        this.billingClient.queryPurchasesAsync(inAppParams, new InAppPurchasesListener(this));
        QueryPurchasesParams subsParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
        this.billingClient.queryPurchasesAsync(subsParams, new SubsPurchasesListener(this));
    }

    public final void scheduleReconnect() {
        // The delay used is the value before doubling: 1 s, then 2 s, 4 s, and so on.
        mainHandler.postDelayed(() -> {
            // The client is dropped when the view is destroyed; a new one connects on the next
            // resume.
            if (this.billingClient != null) {
                this.billingClient.startConnection(this);
            }
        }, this.retryDelayMs);
        // Capped at 900000 ms: after 512000 the next doubling gives 1024000, which is held at
        // 900000.
        this.retryDelayMs = Math.min(this.retryDelayMs * 2L, 900000L);
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        // Only code 0 (OK) counts as connected; any other result retries with backoff.
        if (responseCode == 0) {
            this.retryDelayMs = 1000L;
            this.connected = true;
            List subsIds = Arrays.asList(ProductIds.SUBS);
            List inAppIds = Arrays.asList(ProductIds.IN_APP);
            // Each detail query covers one product type, so the two lists are sent separately, and
            // both answer in onProductDetailsResponse.
            if (!inAppIds.isEmpty()) {
                ArrayList inAppProducts = new ArrayList();

                for (String productId : (List<String>) inAppIds) {
                    QueryProductDetailsParams.Product.Builder productBuilder =
                            QueryProductDetailsParams.Product.newBuilder();
                    productBuilder.setProductId(productId);
                    productBuilder.setProductType("inapp");
                    inAppProducts.add(productBuilder.build());
                }

                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                paramsBuilder.setProductList(inAppProducts);
                QueryProductDetailsParams params = paramsBuilder.build();
                this.billingClient.queryProductDetailsAsync(params, this);
            }

            if (!subsIds.isEmpty()) {
                ArrayList subsProducts = new ArrayList();

                for (String productId : (List<String>) subsIds) {
                    QueryProductDetailsParams.Product.Builder productBuilder =
                            QueryProductDetailsParams.Product.newBuilder();
                    productBuilder.setProductId(productId);
                    productBuilder.setProductType("subs");
                    subsProducts.add(productBuilder.build());
                }

                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                paramsBuilder.setProductList(subsProducts);
                QueryProductDetailsParams params = paramsBuilder.build();
                this.billingClient.queryProductDetailsAsync(params, this);
            }

            // Purchases are queried on every successful setup, including reconnects.
            queryPurchases();
        } else {
            scheduleReconnect();
        }

    }

    @Override
    public final void onBillingServiceDisconnected() {
        // The flag is cleared at once, before the delayed reconnect.
        this.connected = false;
        scheduleReconnect();
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any other result is ignored here, and so is a null list.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            this.processPurchases(purchases);
        }
    }
}
