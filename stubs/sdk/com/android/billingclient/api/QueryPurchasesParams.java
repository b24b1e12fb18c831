package com.android.billingclient.api;

/** Stand-in for Google Play Billing (see BillingClient): the kind of purchases to list. */
public class QueryPurchasesParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
