/*
 * Receives the outcome of an account deletion as a status code and message.
 */
package com.meltevia.integrate.callback;

public interface GameDeleteAccountCallBack {
    void deleteAccountResult(int statusCode, String msg);
}
