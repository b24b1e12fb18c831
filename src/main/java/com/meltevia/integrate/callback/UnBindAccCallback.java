/*
 * Receives an unbind result on success, or the account type, code and message on failure.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.BindAccResult;

public interface UnBindAccCallback {
    void unBindSuccess(BindAccResult result);

    void unBindFail(int accountType, int code, String msg);
}
