package com.renlara.sdk.common.network;

/**
 * Answer of a {@link BaseEasyRequest}, delivered on the main thread.
 */
public interface RequestCallBack<T> {

    void onSuccess(T data);

    void onFailure(int code, String message);
}
