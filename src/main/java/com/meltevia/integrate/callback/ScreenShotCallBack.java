/*
 * Receives the file path of a taken screenshot.
 */
package com.meltevia.integrate.callback;

public interface ScreenShotCallBack {
    void getScreenShotPath(String path);
}
