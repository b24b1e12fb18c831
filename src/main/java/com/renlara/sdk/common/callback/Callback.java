package com.renlara.sdk.common.callback;

/**
 * Common type of the SDK's callbacks: one call with the {@link Result}.
 */
public interface Callback<T> {

    void onComplete(Result<T> result);
}
