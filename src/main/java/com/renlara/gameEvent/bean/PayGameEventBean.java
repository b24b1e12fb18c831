/*
 * Plain mutable holder of one payment for the event trackers: currency, amount, game order id and
 * status, all strings with getters and setters and no checks.
 */
package com.renlara.gameEvent.bean;

/**
 * A finished payment as reported to the event trackers.
 */
public class PayGameEventBean {

    private String currency;
    /**
     * The amount is kept as a string, so no number parsing or rounding happens here.
     */
    private String money;
    private String gameOrderId;
    private String status;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
