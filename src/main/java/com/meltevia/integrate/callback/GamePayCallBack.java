/*
 * Receives payment success, failure with pay way and order id, or cancel, with or without a
 * message.
 */
package com.meltevia.integrate.callback;

public interface GamePayCallBack {
    void paySuccess(String msg);

    void payFail(int payWay, int code, String msg, String orderId);

    void payCancel();

    void payCancel(String msg);
}
