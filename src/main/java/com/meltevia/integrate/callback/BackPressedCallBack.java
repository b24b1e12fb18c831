/*
 * Receives the outcome of a back press as an int result.
 */
package com.meltevia.integrate.callback;

public interface BackPressedCallBack {
    void backPressedCallback(int result);
}
