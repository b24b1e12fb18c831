package com.welrovan.sdk.billing;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Catappult billing client (see WelrovanBillingClient): a purchase made in test code's paid mode. */
public class Purchase {
    private final String productId;
    private final String orderId;
    private final String purchaseToken;
    private final String developerPayload;

    Purchase(String productId, String orderId, String purchaseToken, String developerPayload) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public int getPurchaseState() {
        return 0;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId
                + "\",\"purchaseToken\":\"" + purchaseToken + "\"}";
    }

    public String getSignature() {
        return "";
    }
}
