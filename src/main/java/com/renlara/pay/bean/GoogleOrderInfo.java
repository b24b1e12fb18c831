/*
 * Pairs a transaction id with an order-info string; both stay null until set.
 */
package com.renlara.pay.bean;

public class GoogleOrderInfo {
    private String transactionId;
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
