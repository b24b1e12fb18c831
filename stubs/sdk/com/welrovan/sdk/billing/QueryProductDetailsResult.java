package com.welrovan.sdk.billing;

import java.util.List;

/** Stand-in for the Catappult billing client (see WelrovanBillingClient): the products found. */
public class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
