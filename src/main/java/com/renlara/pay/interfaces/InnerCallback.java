package com.renlara.pay.interfaces;

/**
 * Reports a channel step's outcome, either a success value or an error code with a message.
 */
public interface InnerCallback<T> {

    /**
     * 成功抛出
     *
     * @param t 成功结果
     */
    void onSucceed(T t);

    /**
     * 失败抛出
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onFailed(int errorCode, String errorMsg);
}
