package com.renlara.sdk.utils.interfaces;

/**
 * Receives every line logged through {@link com.renlara.sdk.utils.LogUtils}.
 */
public interface LogCallback {

    void log(String msg);
}
