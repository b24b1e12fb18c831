/*
 * Receives a login result on success, or the login type, code and message on failure.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.LoginResult;

public interface GameLoginCallBack {
    void loginSuccess(LoginResult result);

    void loginFail(int loginType, int code, String msg);
}
