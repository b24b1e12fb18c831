/*
 * Receives the outcome of opening customer service as a type, code and message.
 */
package com.meltevia.integrate.callback;

public interface OpenCustomerServiceCallback {
    void openCustomerServiceBack(int type, int code, String msg);
}
