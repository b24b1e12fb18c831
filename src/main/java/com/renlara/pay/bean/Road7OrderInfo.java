/*
 * Public-field holder for one order: transaction ids, receipt, signature, channel, real and listed
 * amounts and currencies, extInfo, a developerPayload map and a pending flag. toString prints
 * every field, with null shown as the text "null".
 */
package com.renlara.pay.bean;

import java.util.Map;

public class Road7OrderInfo {
    public String transactionId;//orderId
    public String thirdTransactionId;
    public String receipt;
    public String signature;
    public String channel;
    public String realAmount;//实际支付金额
    public String realCurrency;//实际支付币种
    public String extInfo;//游戏开发者自定义信息

    /**
     * Printed by toString through the map's own toString, so entries appear in the map's iteration
     * order.
     */
    public Map<String, Object> developerPayload;

    public boolean isPending = false;

    public String currency;

    public String money;

    @Override
    public String toString() {
        return "Road7OrderInfo{" +
                "transactionId='" + transactionId + '\'' +
                ", thirdTransactionId='" + thirdTransactionId + '\'' +
                ", receipt='" + receipt + '\'' +
                ", signature='" + signature + '\'' +
                ", channel='" + channel + '\'' +
                ", realAmount='" + realAmount + '\'' +
                ", realCurrency='" + realCurrency + '\'' +
                ", extInfo='" + extInfo + '\'' +
                ", developerPayload=" + developerPayload +
                ", isPending=" + isPending +
                ", currency='" + currency + '\'' +
                ", money='" + money + '\'' +
                '}';
    }
}
