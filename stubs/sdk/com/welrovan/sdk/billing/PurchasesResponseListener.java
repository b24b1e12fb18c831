package com.welrovan.sdk.billing;

import java.util.List;

/** Stand-in for the Catappult billing client (see WelrovanBillingClient). */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
