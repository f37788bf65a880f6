package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.s1_2;

import b3.a_2;
import b3.c_2;
import b3.d0_2;
import b3.d_2;
import b3.e0_2;
import b3.f_2;
import b3.g_2;
import b3.i_2;
import b3.j_2;
import b3.m0;
import b3.m_2;
import b3.n_2;
import b3.o_2;
import b3.r_2;
import b3.s_2;
import b3.z_2;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.pdf.ui.MainActivityView;

import config.AppConfig;

import r.f0_2;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter$BillingCallback;

import security.Security;

import camera.control.e_2;

public final class BillingManager implements j_2, d_2, m_2 {

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built manager.
     */
    public static volatile BillingManager instance;
    public ShowAdListener listener;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList purchases;
    public c_2 billingClient;
    public final ArrayList skuDetails;
    public final WeakReference<Context> contextRef;
    public boolean hasPendingActivation;
    public boolean connected;
    public boolean inAppQueried;
    public boolean subsQueried;
    /**
     * Reconnect backoff in milliseconds. It starts at 1000 and is reset to 1000 after a successful
     * setup.
     */
    public long retryDelayMs;
    public final HashSet processedPurchases;

    public BillingManager(Context applicationContext) {
        this.purchases = new ArrayList();
        this.skuDetails = new ArrayList();
        this.processedPurchases = new HashSet();
        this.retryDelayMs = 1000L;
        this.contextRef = new WeakReference<>(applicationContext);
        if (applicationContext == null) throw new IllegalArgumentException("Please provide a valid Context.");
        this.billingClient = new c_2(true, applicationContext, this);
        this.billingClient.g(this);
    }

    /**
     * Only the first caller's context is used; later arguments are ignored once the instance
     * exists.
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

    /**
     * Merges product details from each query without duplicates. A non-zero code or an empty list
     * leaves the cache unchanged.
     */
    public final void c(f_2 billingResult, ArrayList skuDetailsList) {
        int responseCode = billingResult.a;
        if (responseCode != 0 || skuDetailsList.isEmpty()) {
            return;
        }

        Iterator iterator = skuDetailsList.iterator();

        while (iterator.hasNext()) {
            i_2 details = (i_2) iterator.next();
            if (!this.skuDetails.contains(details)) {
                this.skuDetails.add(details);
            }
        }
    }


    /**
     * Any purchase carrying one of the three unlimited product ids activates premium.
     */
    public final void refreshEntitlements() {
        boolean hasUnlimited = false;
        for (Purchase purchase : (ArrayList<Purchase>) this.purchases) {
            if (purchase.b().contains("sub_unlimited_weekly") || purchase.b().contains("sub_unlimited_yearly")
                    || purchase.b().contains("unlimited_one_time")) {
                hasUnlimited = true;
            }
        }

        if (!hasUnlimited) {
            if (this.listener != null) {
                MainActivityPresenter$BillingCallback callback = (MainActivityPresenter$BillingCallback) this.listener;
                if (callback.this$0.isViewAttached()) {
                    ((MainActivityView) callback.this$0.view).getActivity()
                            .runOnUiThread(new androidx.activity.b_2(callback, 10));
                }
            }
        } else if (this.listener != null) {
            ((MainActivityPresenter$BillingCallback) this.listener).onPremiumActive();
        } else {
            // Remembered so premium can be applied once a listener is attached.
            this.hasPendingActivation = true;
        }

        ArrayList skusToEnable = new ArrayList();

        for (Purchase purchase : (ArrayList<Purchase>) this.purchases) {
            // A purchase state of 4 is excluded; a missing state defaults to 1, which counts as
            // purchased.
            boolean purchased = purchase.c.optInt("purchaseState", 1) != 4;
            if (purchased) {
                for (String sku : (ArrayList<String>) purchase.b()) {
                    if (!skusToEnable.contains(sku)) {
                        skusToEnable.add(sku);
                    }
                }
            }
        }

        // The purchased ids are stored only while the context is still reachable.
        if (contextRef.get() != null) {
            AppConfig.getInstance().setPurchasedSkus(skusToEnable);
        }
    }

    public final void processPurchases(List<Purchase> purchaseList) {
        if (purchaseList != null) {
            // An empty answer still triggers a refresh, but only after both the in-app and the
            // subscription queries have answered.
            if (purchaseList.size() == 0) {
                if (this.inAppQueried && this.subsQueried) {
                    this.refreshEntitlements();
                }
            } else {
                for (Purchase purchase : purchaseList) {
                    boolean purchased = purchase.c.optInt("purchaseState", 1) != 4;
                    if (!purchased) {
                        continue;
                    }

                    String signedData = purchase.a;
                    String signature = purchase.b;
                    boolean verified;
                    if (!TextUtils.isEmpty(signedData)
                            && !TextUtils.isEmpty("YOUR_BASE64_ENCODED_PUBLIC_KEY")
                            && !TextUtils.isEmpty(signature)) {
                        try {
                            verified = Security.verifyPurchase(Security.generatePublicKey(), signedData, signature);
                        } catch (IOException e) {
                            Log.e("IABUtil/Security",
                                    androidx.activity.result.a_2.g("Error generating PublicKey from encoded key: ")
                                            .append(e.getMessage()).toString());
                            verified = false;
                        }
                    } else {
                        Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                        verified = false;
                    }
                    // Purchases that fail signature checking are skipped entirely. They are never
                    // consumed, acknowledged or granted.
                    if (!verified) {
                        continue;
                    }

                    // Decide from the consumable product list whether this purchase is consumed
                    boolean consumable = false;
                    // The purchase stays consumable only if at least one id is in e0_2.h and no id
                    // after the first such id falls outside it.
                    for (String productId : (ArrayList<String>) purchase.b()) {
                        if (Arrays.asList(e0_2.h).contains(productId)) {
                            consumable = true;
                            continue;
                        }
                        if (consumable) {
                            consumable = false;
                            break;
                        }
                    }

                    if (consumable) {
                        // Guards against consuming the same purchase twice when it arrives from
                        // several callbacks before consumption finishes.
                        if (this.processedPurchases.contains(purchase)) {
                            continue;
                        }

                        this.processedPurchases.add(purchase);
                        c_2 client = this.billingClient;
                        String token = purchase.a();
                        if (token == null) {
                            // Throwing here also abandons the remaining purchases in the list.
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        g_2 consumeParams = new g_2();
                        consumeParams.a = token;
                        f0_2 consumeListener = new f0_2(2, this, purchase);
                        if (!client.b()) {
                            // When the client is not ready, the listener is answered immediately
                            // instead of the call being queued.
                            consumeListener.a(d0_2.l);
                            continue;
                        }
                        // A null return means the request could not be scheduled, so the listener
                        // is given the client's current result.
                        if (client.k(new z_2(client, consumeParams, consumeListener, 1), 30000L,
                                new m0(consumeListener, consumeParams), client.h()) == null) {
                            consumeListener.a(client.j());
                        }
                        continue;
                    }

                    // A missing flag defaults to true, so only an explicit false starts an
                    // acknowledgement.
                    boolean acknowledged = purchase.c.optBoolean("acknowledged", true);
                    if (!acknowledged) {
                        c_2 client = this.billingClient;
                        String token = purchase.a();
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        a_2 acknowledgeParams = new a_2();
                        acknowledgeParams.a = token;
                        e_2 acknowledgeListener = new e_2(3, this, purchase);
                        if (!client.b()) {
                            acknowledgeListener.a(d0_2.l);
                            continue;
                        }
                        if (TextUtils.isEmpty(acknowledgeParams.a)) {
                            zzb.zzo("BillingClient", "Please provide a valid purchase token.");
                            acknowledgeListener.a(d0_2.i);
                            continue;
                        }
                        if (!client.k) {
                            acknowledgeListener.a(d0_2.b);
                            continue;
                        }
                        if (client.k(new r_2(client, acknowledgeParams, acknowledgeListener, 0), 30000L,
                                new s_2(acknowledgeListener, 0), client.h()) == null) {
                            acknowledgeListener.a(client.j());
                        }
                        // An unacknowledged purchase is not granted on this pass. It only reaches
                        // the granted list once it comes back acknowledged.
                        continue;
                    }

                    if (!this.purchases.contains(purchase)) {
                        this.purchases.add(purchase);
                    }

                    // Waits until both queries have answered, so a partial list does not revoke
                    // premium.
                    if (this.inAppQueried && this.subsQueried) {
                        refreshEntitlements();
                    }
                }
            }

        } else if (this.inAppQueried && this.subsQueried) {
            this.refreshEntitlements();
        }

    }

    public final void queryPurchases() {
        // Cleared so that no refresh happens until both new answers arrive.
        inAppQueried = false;
        subsQueried = false;

        o_2 inAppParams = new o_2();
        inAppParams.a = "inapp";
        this.billingClient.l(inAppParams.a, new InAppPurchasesListener(this));
        o_2 subsParams = new o_2();
        subsParams.a = "subs";
        this.billingClient.l(subsParams.a, new SubsPurchasesListener(this));
    }

    public final void scheduleReconnect() {
        // Waits the current delay, then doubles it, capped at 900000 ms: 1s, 2s, 4s … 512s, then
        // 900s for each later attempt.
        mainHandler.postDelayed(new s1_2(this, 10), this.retryDelayMs);
        this.retryDelayMs = Math.min(this.retryDelayMs * 2L, 900000L);
    }

    @Override
    public final void onBillingSetupFinished(f_2 billingResult) {
        int responseCode = billingResult.a;
        if (responseCode == 0) {
            this.retryDelayMs = 1000L;
            this.connected = true;
            List subsIds = Arrays.asList(e0_2.g);
            List inAppIds = Arrays.asList(e0_2.f);
            // In-app and subscription products are requested separately because each product is
            // tagged with a single type.
            if (!inAppIds.isEmpty()) {
                ArrayList inAppProducts = new ArrayList();

                for (String productId : (List<String>) inAppIds) {
                    n_2.b_2.a_2 productBuilder = new n_2.b_2.a_2();
                    productBuilder.a = productId;
                    productBuilder.b = "inapp";
                    inAppProducts.add(productBuilder.a());
                }

                n_2.a_2 paramsBuilder = new n_2.a_2();
                paramsBuilder.a(inAppProducts);
                n_2 params = new n_2(paramsBuilder);
                this.billingClient.f(params, this);
            }

            if (!subsIds.isEmpty()) {
                ArrayList subsProducts = new ArrayList();

                for (String productId : (List<String>) subsIds) {
                    n_2.b_2.a_2 productBuilder = new n_2.b_2.a_2();
                    productBuilder.a = productId;
                    productBuilder.b = "subs";
                    subsProducts.add(productBuilder.a());
                }

                n_2.a_2 paramsBuilder = new n_2.a_2();
                paramsBuilder.a(subsProducts);
                n_2 params = new n_2(paramsBuilder);
                this.billingClient.f(params, this);
            }

            // Owned purchases are queried only after a successful setup, which also resets the
            // backoff.
            queryPurchases();
        } else {
            scheduleReconnect();
        }

    }

    @Override
    public final void onBillingServiceDisconnected() {
        this.connected = false;
        scheduleReconnect();
    }

    @Override
    public final void onPurchasesUpdated(f_2 billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            this.processPurchases(purchases);
        }
    }
}
