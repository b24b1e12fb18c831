/*
 * Receives a single notice that logout succeeded.
 */
package com.meltevia.integrate.callback;

public interface GameLogoutCallBack {
    void logoutSuccessCallback();
}
