/*
 * Receives a login outcome: success or upgrade with UserInfo, failure with code and message, or
 * cancellation.
 */
package com.renlara.sdk.overseas.user.callback;

import com.renlara.sdk.overseas.user.entity.UserInfo;

public interface LoginCallBack {

    /**
     * 登录成功
     */
    void loginSuccess(UserInfo userInfo);

    /**
     * 登录失败
     */
    void loginFail(int errorCode, String message);

    /**
     * 取消登录
     */
    void loginCancel();

    void onUpgrade(UserInfo userInfo);
}
