/*
 * Runs account login through EvveNixPlatform and turns its results into LoginResult objects for
 * SDKHelper. autoLogin, showLogin and switchAccount all hand the same callBack2 to the platform.
 * On success it maps the platform account type to a login-way code and stores bindState as JSON in
 * exInfo. On failure it reports the login type most recently requested through showLogin.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.interfaces.LoginInterface;
import com.renlara.interfaces.LoginCallBack2;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.EvveNixPlatform;
import com.renlara.sdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OverseasLoginHelper implements LoginInterface {
    private static OverseasLoginHelper instance;

    public static OverseasLoginHelper getInstance() {
        if (instance == null) {
            instance = new OverseasLoginHelper();
        }

        return instance;
    }

    /**
     * Holds the last loginType given to showLogin, which is echoed by loginFail. Auto login and
     * account switching do not change it.
     */
    private int type = 0;

    LoginCallBack2 callBack2 = new LoginCallBack2() {

        @Override
        public void loginSuccess(String token, UserInfo info) {
            // A success with null UserInfo is dropped, with neither success nor failure reported.
            if (info != null) {
                LogUtils.e("gameUserId = " + info.getGameUserId());

                LoginResult loginResult = new LoginResult();
                loginResult.setToken(token);
                loginResult.setUserId(String.valueOf(info.getGameUserId()));
                loginResult.setLoginWay(parseAccountType( info ));

                JSONObject  jsonObject = new JSONObject();
                try {
                    jsonObject.put("bindState",info.getBindState());
                    loginResult.setExInfo(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SDKHelper.loginSuccess( loginResult );
            }
        }

        @Override
        public void loginFail(String msg) {
            SDKHelper.loginFail(type, -1, msg);
        }



        @Override
        public void loginCancel() {

        }
    };


    @Override
    public void autoLogin(final Activity activity) {
        // autoLoginShowUI equal to 1 passes false to the platform, and any other or missing value
        // passes true.
        if (MelteviaSDK.getData(activity) != null &&
                !TextUtils.isEmpty(MelteviaSDK.getData(activity).getValue("autoLoginShowUI")) &&
                MelteviaSDK.getData(activity).getValue("autoLoginShowUI").equals("1")) {
            EvveNixPlatform.autoLogin(activity, callBack2, false);
        } else {
            EvveNixPlatform.autoLogin(activity, callBack2, true);
        }
    }


    /**
     * Example: account type 0 with user type 0 gives 11, and with any other user type gives 19.
     * Type 2 gives 13, type 4 gives 17, and anything else, or null info, gives 0.
     */
    private int parseAccountType(UserInfo info) {
        if (info == null) {
            return 0;
        }

        switch (info.getAccountType()) {
            case 0:
                if (info.getUserType() == 0) {
                    return 11;
                } else {
                    return 19;
                }
            case 2:
                return 13;
            case 4:
                return 17;
            default:
                return 0;
        }
    }

    @Override
    public void loginSuccess(LoginResult result, LoginExCallback callback) {
        // Clears any exInfo on the given result before handing it to the callback.
        result.setExInfo("");
        callback.loginExSuccess(result);
    }

    @Override
    public void showLogin(final Activity context, int loginType) {
        //登录
        int reType = 0;
        // 0 opens the platform's default login. 11, 13, 17 and 25 open specific logins with
        // platform types 0, 2, 4 and 6. Any other value, such as 99, keeps reType at 0 and still
        // calls openLogin with type 0.
        switch (loginType) {
            case 0:
                EvveNixPlatform.openLogin(context, callBack2);
                break;
            //7road
            case 11:
                reType = 0;
                break;
            //facebook
            case 13:
                reType = 2;
                break;
            //google
            case 17:
                reType = 4;
                break;
            case 25:
                reType = 6;
                break;
            default:
                break;
        }
        type = loginType;
        if (loginType != 0) {
            EvveNixPlatform.openLogin(context, reType, callBack2);
        }

    }

    /**
     * Uses the shared callback, so a switched account is reported through SDKHelper.loginSuccess
     * just like a normal login.
     */
    public void switchAccount(Activity act, int type){
        EvveNixPlatform.switchAccount( act, type, callBack2 );
    }

}
