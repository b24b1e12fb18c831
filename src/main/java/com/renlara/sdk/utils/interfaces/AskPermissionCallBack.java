package com.renlara.sdk.utils.interfaces;

/**
 * Told whether the asked permissions were granted.
 */
public interface AskPermissionCallBack {
    void result(boolean grant);
}
