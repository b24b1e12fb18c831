package com.welrovan.sdk.billing;

/** Stand-in for the Catappult billing client (see WelrovanBillingClient): the kind of purchases to list. */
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
