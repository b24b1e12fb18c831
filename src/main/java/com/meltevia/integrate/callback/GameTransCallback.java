/*
 * Receives a trans result on success, or a code and message on failure.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.TransResult;

public interface GameTransCallback {
    void transSuccess(TransResult result);

    void transFail(int code, String msg);
}
