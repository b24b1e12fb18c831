/*
 * Receives the outcome of a permission check as one string.
 */
package com.meltevia.integrate.callback;

public interface CheckPermissionCallBack {
    void result(String result);
}
