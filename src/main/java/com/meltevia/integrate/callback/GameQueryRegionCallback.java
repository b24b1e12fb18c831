/*
 * Receives a region query result as a code and a region info string.
 */
package com.meltevia.integrate.callback;

public interface GameQueryRegionCallback {
    void onComplete(int code, String regionInfo);
}
