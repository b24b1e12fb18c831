/*
 * Receives init success or failure, plus extra info text and a local goods product id.
 */
package com.meltevia.integrate.callback;

public interface GameInitCallBack {
    void initSuccess();

    void initFail(int code, String msg);

    void exInfoBack(String msg);

    void localGoodsCallback(String productId);
}
