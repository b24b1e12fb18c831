/*
 * Carries a payment outcome: code, money, currency, channel, transaction id, payment URL, message
 * and a pending flag. toString renders these as a JSON object string.
 */
package com.renlara.pay.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult {
    private int code;
    private String money;
    private String currency;
    private String channel;
    private String transactionId;
    private String paymentUrl;
    private String msg;
    private boolean pending;

    public String getChannel() {
        return channel;
    }

    public int getCode() {
        return code;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMoney() {
        return money;
    }

    public String getMsg() {
        return msg;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean isPending() {
        return pending;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // org.json's put with a null value adds no key, so unset String fields are left out. For
        // example, with no paymentUrl set there is no "paymentUrl" key, while code (0 by default)
        // and pending (false) always appear.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("money", money);
            jsonObject.put("currency", currency);
            jsonObject.put("transactionId", transactionId);
            jsonObject.put("paymentUrl", paymentUrl);
            jsonObject.put("msg", msg);
            jsonObject.put("channel", channel);
            jsonObject.put("pending", pending);
            return jsonObject.toString();
        } catch (JSONException e) {
            // On a JSONException, toString returns null instead of a string, so callers that log
            // or parse it must allow for null.
            return null;
        }
    }
}
