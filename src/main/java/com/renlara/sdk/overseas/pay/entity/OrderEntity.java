package com.renlara.sdk.overseas.pay.entity;

import com.renlara.pay.bean.ServerReturnInfo;

import java.io.Serializable;

/**
 * Order created on the server: its transaction id, and what the channel needs to pay it.
 */
public class OrderEntity implements Serializable {

    private String transactionId;

    private ServerReturnInfo returnInfo;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public ServerReturnInfo getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(ServerReturnInfo returnInfo) {
        this.returnInfo = returnInfo;
    }
}
