package com.renlara.sdk.common.callback;

/**
 * Callback split into success and failure; a {@link Result} with code 0 is a success.
 */
public interface InnerCallback<T> extends Callback<T> {

    void onSucceed(T data);

    void onFailed(int code, String message);

    @Override
    default void onComplete(Result<T> result) {
        if (result.code == Result.SUCCESS) {
            onSucceed(result.data);
        } else {
            onFailed(result.code, result.message);
        }
    }
}
