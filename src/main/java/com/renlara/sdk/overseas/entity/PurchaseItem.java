package com.renlara.sdk.overseas.entity;

/**
 * One row of the order history (order list response). type 0 is the official channel; status is a
 * server code such as 200 (paid).
 */
public class PurchaseItem {
    public String amount;
    public String currency;
    public int type;
    public String transactionId;
    public String clientTime;
    public int status;
}
