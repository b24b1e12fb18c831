/*
 * Reports an account bind: the result on success, or the account type, code and message on
 * failure.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.BindInfoResult;

public interface GameBindCallBack {
    void bindSuccess(BindInfoResult result);

    void bindFail(int accountType, int code, String msg);
}
