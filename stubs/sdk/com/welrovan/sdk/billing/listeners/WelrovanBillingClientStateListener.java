package com.welrovan.sdk.billing.listeners;

import com.welrovan.sdk.billing.BillingResult;

/** Stand-in for the Catappult billing client (see WelrovanBillingClient): connection state. */
public interface WelrovanBillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
