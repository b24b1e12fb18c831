package com.android.billingclient.api;

/** Stand-in for Google Play Billing (see BillingClient): connection state listener. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
