/*
 * Every purchase reports PURCHASED and has an empty signature, and its original JSON is joined
 * from strings with only four fields.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** Stand-in for Google Play Billing (see BillingClient): a purchase made in test code's paid mode. */
public class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String productId;
    private final String orderId;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;

    Purchase(String productId, String orderId, String purchaseToken, AccountIdentifiers accountIdentifiers) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = accountIdentifiers;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId
                + "\",\"purchaseToken\":\"" + purchaseToken + "\",\"purchaseState\":0}";
    }

    public String getSignature() {
        return "";
    }
}
