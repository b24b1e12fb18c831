/*
 * Receives an account switch, with a flag for whether the game must log in again.
 */
package com.meltevia.integrate.callback;

public interface GameSwitchCallBack {
    void doSwitch(boolean isNeedGameLogin);
}
