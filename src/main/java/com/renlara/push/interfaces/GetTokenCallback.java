/*
 * Reports a push token request's outcome: the token, or an error code with text.
 */
package com.renlara.push.interfaces;

public interface GetTokenCallback {

    /**
     * 获取token成功
     */
    void onSucceed(String token);

    /**
     * 获取token失败
     */
    void onFailed(int code, String info);
}
