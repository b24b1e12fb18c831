/*
 * Receives the outcome of an account-deletion check as a code and message.
 */
package com.meltevia.integrate.callback;

public interface GameDeleteAccountCheckCallBack {
    void checkDeleteAccountResult(int code, String msg);
}
