/*
 * Receives only the failure, as code and message, of the extended login-fail step.
 */
package com.meltevia.integrate.callback;

public interface LoginFailExCallback {
    void loginExFail(int code, String msg);
}
