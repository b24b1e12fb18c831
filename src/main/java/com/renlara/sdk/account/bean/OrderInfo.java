/*
 * Mutable holder for one payment order: user and app ids, transaction id, amount and currency,
 * status, type and client time. The String getters turn null into an empty string, so callers get
 * "" rather than null from them. Int fields stay 0 until they are set.
 */
package com.renlara.sdk.account.bean;

public class OrderInfo {
    /**
     * Amount is kept as text, so nothing here parses or rounds it; its format is whatever the
     * caller passes in.
     */
    private String amount;
    private int appId;
    private String clientTime;
    private String currency;
    private int status;
    private String transactionId;
    private int type;
    private int userId;

    public OrderInfo() {
    }

    // extData is accepted but not stored
    public OrderInfo(int userId, int appId, String transactionId, String amount, String currency, int extData,
            int status
            , int type, String clientTime) {
        this.userId = userId;
        this.appId = appId;
        this.transactionId = transactionId;
        this.amount = amount;
        this.currency = currency;
        this.status = status;
        this.type = type;
        this.clientTime = clientTime;
    }

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * getClientTime and setClientTime are final, so subclasses cannot change how client time is
     * read or stored.
     */
    public final String getClientTime() {
        return clientTime == null ? "" : clientTime;
    }

    public String getCurrency() {
        return currency == null ? "" : currency;
    }

    public int getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId == null ? "" : transactionId;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public final void setClientTime(String clientTime) {
        this.clientTime = clientTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Reads the field directly rather than through getTransactionId, so a null transaction id
        // prints as null instead of an empty string. Amount, currency, status, type and client
        // time are left out of the text.
        return "OrderInfo{userId=" + this.userId + ", appId=" + this.appId + ", transactionId='" + this.transactionId
                + '\'' + '}';
    }
}
