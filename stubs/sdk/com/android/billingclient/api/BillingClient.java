/*
 * Owned purchases and the paid flag are static, so every client shares them and they outlive any
 * client. Unlike Play Billing, onBillingServiceDisconnected is never called, and
 * queryPurchasesAsync ignores the product type it is asked for.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Google Play Billing's client (no Play Store can be reached here). It connects,
 * describes any product asked for (with no price: it knows none), owns nothing and takes no
 * payment: every billing flow ends USER_CANCELED. Only test code may set {@code paid} (by
 * reflection) to make a flow end with a purchase, which is then owned until consumed. Answers arrive on the main
 * looper, as the real library's do.
 */
public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static boolean paid;
    private static final List<Purchase> OWNED = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Builder builder) {
        this.listener = builder.listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Every product id comes back as found, with no price, whereas Play Billing leaves out ids it
     * does not know.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            list.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        handler.post(() -> responseListener.onProductDetailsResponse(
                new BillingResult(BillingResponseCode.OK, ""), new QueryProductDetailsResult(list)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // With paid unset, the flow returns OK at once. It then reports USER_CANCELED through the
        // listener, with a null purchase list.
        if (!paid) {
            handler.post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "stand-in: no payment taken"), null));
            return new BillingResult(BillingResponseCode.OK, "");
        }
        ProductDetails details = params.getProductDetailsParamsList().get(0).getProductDetails();
        Purchase purchase = new Purchase(details.getProductId(), "GPA." + UUID.randomUUID(),
                UUID.randomUUID().toString(),
                new AccountIdentifiers(params.getObfuscatedAccountId(), params.getObfuscatedProfileId()));
        OWNED.add(purchase);
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>(OWNED);
        handler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean owned = false;
        for (Purchase purchase : new ArrayList<>(OWNED)) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                OWNED.remove(purchase);
                owned = true;
            }
        }
        BillingResult result = owned ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
        handler.post(() -> responseListener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(this);
        }
    }
}
