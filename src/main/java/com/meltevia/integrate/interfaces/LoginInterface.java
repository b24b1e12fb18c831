package com.meltevia.integrate.interfaces;

import android.app.Activity;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.LoginExCallback;

/**
 * Login of the old channel entry.
 */
public interface LoginInterface {

    void autoLogin(Activity activity);

    void showLogin(Activity context, int loginType);

    void loginSuccess(LoginResult result, LoginExCallback callback);
}
