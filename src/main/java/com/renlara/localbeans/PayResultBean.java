/*
 * Result of a payment handed to the game: amount, currency, transaction, product and game order
 * ids, and a pending flag.
 */
package com.renlara.localbeans;

public class PayResultBean {

    /**
     * 支付金额 money
     * 支付币种 currency
     * 款项id transactionId
     * 商品id productId
     * 游戏订单id gameOrderId
     */
    private Double money;
    private String currency;
    private String transactionId;
    private String productId;
    private String gameOrderId;
    private boolean pending;

    public String getCurrency() {
        return currency;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    /**
     * Boxed, so it may be null. CallBackHelper turns it into text with + "", which gives "null" in
     * that case.
     */
    public Double getMoney() {
        return money;
    }

    public String getProductId() {
        return productId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * False unless setPending was called.
     */
    public boolean isPending() {
        return pending;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
