/*
 * Plain holder for a purchase's product, amount, currency, order ids and status.
 */
package com.renlara.sdk.overseas.entity;

public class PurchaseEntity {

    public String productId;

    public String money;

    public String currency;

    public String gameOrderId;

    public String transactionId;

    public int status;
}
