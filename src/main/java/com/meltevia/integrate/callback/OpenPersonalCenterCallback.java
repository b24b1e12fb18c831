/*
 * Receives the outcome of opening the personal center as a code and message.
 */
package com.meltevia.integrate.callback;

public interface OpenPersonalCenterCallback {
    void openPersonalCenterBack(int code, String msg);
}
