package com.android.billingclient.api;

/** Stand-in for Google Play Billing (see BillingClient). */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
