/*
 * Mutable order passed from the game through the pay plugins. Most members are plain accessors,
 * and only three helpers do more. isGameCoin depends only on whether gameCoin is non-null.
 * getChannelExtraParamsMap creates its map on first use, and orderIdJsonString pairs the game's
 * order id with the platform's transaction id.
 */
package com.meltevia.integrate.bean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game order. The create-order reply adds transactionId and may replace the product, currency
 * and amount.
 */
public class PayParams {
    private int payWay;
    private String orderId;
    private String productId;
    private String channelProductId;
    private String channelProductType;
    private String productName;
    private String productDesc;
    /**
     * The amount is kept as text, so nothing here rounds or parses it.
     */
    private String money;
    private int showCoin;
    private int count;
    private String gameExInfo;
    private String coinType;
    private String virtualCoinType;
    private String oExInfo;
    private RoleParams roleParams;
    /**
     * Null until setTransactionId is called; orderIdJsonString then leaves the key out.
     */
    private String transactionId;
    /**
     * Game coin to deduct on the platform; null for an order paid through the channel only.
     */
    private Object gameCoin;
    /**
     * Stays null until getChannelExtraParamsMap is first called.
     */
    private Map<String, Object> channelExtraParamsMap;

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public void setChannelProductType(String channelProductType) {
        this.channelProductType = channelProductType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getShowCoin() {
        return showCoin;
    }

    public void setShowCoin(int showCoin) {
        this.showCoin = showCoin;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGameExInfo() {
        return gameExInfo;
    }

    public void setGameExInfo(String gameExInfo) {
        this.gameExInfo = gameExInfo;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getVirtualCoinType() {
        return virtualCoinType;
    }

    public void setVirtualCoinType(String virtualCoinType) {
        this.virtualCoinType = virtualCoinType;
    }

    public String getoExInfo() {
        return oExInfo;
    }

    public void setoExInfo(String oExInfo) {
        this.oExInfo = oExInfo;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Object getGameCoin() {
        return gameCoin;
    }

    /**
     * True for any non-null gameCoin, whatever its type or value; a coin amount of 0 still counts
     * as a game-coin order.
     */
    public boolean isGameCoin() {
        return gameCoin != null;
    }

    /**
     * Created on first use, so a pay plugin can add its channel's extras.
     */
    public Map<String, Object> getChannelExtraParamsMap() {
        // Later calls return this same map, so entries one caller adds are seen by the next.
        if (channelExtraParamsMap == null) {
            channelExtraParamsMap = new HashMap<>();
        }
        return channelExtraParamsMap;
    }

    /**
     * The game's order id with the platform's transaction id, as JSON text.
     */
    public String orderIdJsonString() {
        // put throws JSONException only for a null key or a non-finite number, which cannot happen
        // with these string values. A null value drops its key, so orderId "A1" with no
        // transactionId gives {"orderId":"A1"}.
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
            object.put("transactionId", transactionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String toString() {
        // Leaves out productDesc, gameExInfo, virtualCoinType, oExInfo, the role, gameCoin and the
        // extras map.
        return "PayParams{payWay=" + payWay + ", orderId='" + orderId + "', productId='" + productId
                + "', channelProductId='" + channelProductId + "', channelProductType='" + channelProductType
                + "', productName='" + productName + "', money='" + money + "', coinType='" + coinType
                + "', showCoin=" + showCoin + ", count=" + count + ", transactionId='" + transactionId + "'}";
    }
}
