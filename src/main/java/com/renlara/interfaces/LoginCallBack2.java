package com.renlara.interfaces;

import com.renlara.localbeans.UserInfo;

/**
 * The host's answer to an old SDK login.
 */
public interface LoginCallBack2 {
    void loginSuccess(String token, UserInfo userInfo);

    void loginFail(String message);

    void loginCancel();
}
