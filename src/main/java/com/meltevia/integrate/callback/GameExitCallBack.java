/*
 * Receives the player's answer to an exit prompt: exit confirmed or exit cancelled.
 */
package com.meltevia.integrate.callback;

public interface GameExitCallBack {
    void didExit();

    void cancelExit();
}
