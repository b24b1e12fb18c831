package com.renlara.router.service;

/**
 * Told when the personal center closes, with its result code.
 */
public interface IOpenPersonalCenterCallBack {
    void onSuccess(int code);
}
