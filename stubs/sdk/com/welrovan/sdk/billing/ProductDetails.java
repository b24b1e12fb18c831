package com.welrovan.sdk.billing;

/**
 * Stand-in for the Catappult billing client (see WelrovanBillingClient): a product as asked for.
 * The stand-in knows no prices, so it has no one-time offer details.
 */
public class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return null;
    }

    public static class OneTimePurchaseOfferDetails {
        private String priceCurrencyCode;
        private long priceAmountMicros;

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }
}
