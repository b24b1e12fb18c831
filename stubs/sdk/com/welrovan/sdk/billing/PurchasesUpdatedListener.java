package com.welrovan.sdk.billing;

import java.util.List;

/** Stand-in for the Catappult billing client (see WelrovanBillingClient): the end of a billing flow. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
