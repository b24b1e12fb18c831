package com.android.billingclient.api;

/** Stand-in for Google Play Billing (see BillingClient): the stand-in has no pending purchases. */
public class PendingPurchasesParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
