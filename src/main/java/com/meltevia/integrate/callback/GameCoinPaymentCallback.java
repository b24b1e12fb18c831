/*
 * Receives the result of a game-coin payment: the order's parameters on success, or a code and
 * message on failure.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.PayParams;

public interface GameCoinPaymentCallback {
    void onSucceed(PayParams payParams);

    void onFailed(int code, String message);
}
