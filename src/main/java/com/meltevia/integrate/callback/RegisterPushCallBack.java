/*
 * Receives only push registration failures, as a code and message; success has no method.
 */
package com.meltevia.integrate.callback;

public interface RegisterPushCallBack {
    void onFail(int code, String message);
}
