/*
 * Callback that receives one flag saying whether developer mode is open.
 */
package com.renlara.interfaces;

public interface IDeveloperModeCallBack {
    void isOpenDeveloperMode(boolean isOpenDeveloperMode);
}
