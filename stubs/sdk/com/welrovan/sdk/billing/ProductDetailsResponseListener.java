package com.welrovan.sdk.billing;

/** Stand-in for the Catappult billing client (see WelrovanBillingClient). */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
