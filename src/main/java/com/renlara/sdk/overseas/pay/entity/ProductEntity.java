/*
 * Carries one product's display text, price and in-game value as plain fields with unchecked
 * setters and getters. When a Payment holds it as the selected product, CreateOrderRequest sends
 * its amount, currency, productName and itemType to the server. None of the shown requests read
 * its other fields.
 */
package com.renlara.sdk.overseas.pay.entity;

import java.io.Serializable;

/**
 * 商品信息
 */
public class ProductEntity implements Serializable {

    private String productName;
    private String productDesc;
    private String discountDesc;

    /**
     * Kept as a string, so it goes into the create-order request exactly as given, with no parsing
     * or rounding.
     */
    private String amount;
    private String currency;
    /**
     * Separate from currency; only currency is sent when an order is created.
     */
    private String shortCurrency;

    /**
     * Not sent on order creation; the pay-window request takes its gameCoin from PurchaseParams
     * instead.
     */
    private int gameCoin;
    private String gameCurrency; // 游戏币单位
    /**
     * Sent as itemType in the create-order request.
     */
    private int itemType;
    private int productType;

    private int subscribeType;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setShortCurrency(String shortCurrency) {
        this.shortCurrency = shortCurrency;
    }

    public String getShortCurrency() {
        return shortCurrency;
    }

    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }

    public int getGameCoin() {
        return gameCoin;
    }

    public void setGameCurrency(String gameCurrency) {
        this.gameCurrency = gameCurrency;
    }

    public String getGameCurrency() {
        return gameCurrency;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getProductType() {
        return productType;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public int getSubscribeType() {
        return subscribeType;
    }
}
