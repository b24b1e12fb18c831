/*
 * Receives the extended login step's outcome: a login result on success, or a code and message.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.LoginResult;

public interface LoginExCallback {
    void loginExSuccess(LoginResult loginResult);

    void loginExFail(int code, String msg);
}
