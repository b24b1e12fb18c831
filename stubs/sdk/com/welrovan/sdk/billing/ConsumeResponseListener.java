package com.welrovan.sdk.billing;

/** Stand-in for the Catappult billing client (see WelrovanBillingClient). */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
