/*
 * Sends a login to the server, interprets the reply and passes the outcome through
 * PocketUserComponent to the game. absLogin stores the login way in type and enqueues
 * AbsLoginRequest. parseLoginResult fills the caller's LoginResult and, by reply code, picks
 * success, an activation dialog, an anti-addiction dialog or failure. Both outcomes flow through
 * the shared callBack, which tracks the event and calls backSuccess or backFail; these end in
 * GameCallBackHelper.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.floatview.ActiveDialog;
import com.meltevia.integrate.floatview.LoadingDialog;
import com.meltevia.integrate.floatview.SimpleDialog;
import com.meltevia.integrate.network.request.AbsLoginRequest;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.util.SafetyDialogUtils;
import com.renlara.sdk.data.config.Constants;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

    private static LoginHelper instance;
    private final RequestCallBack<LoginResult> callBack;
    /**
     * Set by absLogin and read when backFail's lambda runs, so the game's loginFail gets the way
     * of the latest login; -1 before any absLogin.
     */
    private int type = -1;

    private LoginHelper() {
        this.callBack = new RequestCallBack<LoginResult>() {
            @Override
            public void onSuccess(LoginResult data) {
                LogUtils.d("====聚合层登录成功====" + JsonUtils.toJson(data));
                Map<String, Object> extraMap = Constants.getSuccessExtraMap();
                AbsProcessEventHelper.trackProcessEvent(36000, extraMap);
                backSuccess(data);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils.d("====聚合层登录失败====:" + code + "," + message);
                Map<String, Object> extraMap = Constants.getFailExtraMap(code, message);
                AbsProcessEventHelper.trackProcessEvent(36000, extraMap);
                backFail(code, message);
            }
        };
    }

    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    public void absLogin(LoginResult result) {
        Activity activity = SDKMeltevia.getInstance().getContext();
        // With no activity nothing is requested and no callback fires.
        if (activity == null) {
            return;
        }

        this.type = result.getLoginWay();
        AbsProcessEventHelper.trackProcessEvent(35000);
        new AbsLoginRequest(new LoadingDialog(activity), result).enqueue(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                parseLoginResult(activity, data, result);
            }

            @Override
            public void onFailure(int code, String message) {
                // Network failures skip parsing and go straight to the failure path with the
                // request's own code and message.
                callBack.onFailure(code, message);
            }
        });
    }

    private void parseLoginResult(Activity activity, String data, LoginResult result) {
        // Defaults: an unhandled reply code fails with that code and the whole reply as message,
        // e.g. code 4001 gives onFailure(4001, data).
        int resultCode = 0;
        String message = data;
        LoginResult loginResult = null;

        try {
            JSONObject jsonObject = new JSONObject(data);

            resultCode = jsonObject.getInt("code");
            if (resultCode == 200 || resultCode == 5005 || resultCode == 5006) {
                // parseResult writes into the caller's result and returns that same object, so for
                // 200, 5005 and 5006 loginResult is result.
                loginResult = parseResult(jsonObject, result);
            }

        } catch (Exception e) {
            LogUtils.e("parseLoginResult:" + e.getMessage());
            // Any error, including one inside parseResult after code 200 was read, replaces the
            // code with 111101, so a half-parsed reply ends as failure, not success.
            resultCode = 111101;
            message = e.getMessage();

        } finally {
            switch (resultCode) {
                case 200:
                    callBack.onSuccess(loginResult);
                    break;
                case 5005:
                    showActiveDialog(activity, 0, loginResult);
                    break;
                case 5006:
                    showActiveDialog(activity, 1, loginResult);
                    break;
                case 205001:
                    showAntiAddictDialog(activity, resultCode, ResourceUtils.getString(activity, "cg_real_auth_no_name"));
                    break;
                case 205002:
                    showAntiAddictDialog(activity, resultCode, ResourceUtils.getString(activity, "cg_real_auth_not_adult"));
                    break;
                default:
                    callBack.onFailure(resultCode, message);
                    break;
            }
        }
    }

    private static LoginResult parseResult(JSONObject jsonObject, LoginResult result) throws JSONException {
        // optString returns an empty string for missing keys, so absent ids or token become empty;
        // a missing data object makes new JSONObject throw.
        JSONObject bodyObject = new JSONObject(jsonObject.optString("data"));
        result.setUserId(bodyObject.optString("thirdUserId"));
        result.setToken(bodyObject.optString("token"));
        result.setChannelUserId(bodyObject.optString("channelUserId"));
        result.setBindAccArray(bodyObject.optString("bindAccArray"));
        String exInfo = bodyObject.optString("exInfo");
        // An empty exInfo leaves any value already on result in place.
        if (!TextUtils.isEmpty(exInfo)) {
            result.setExInfo(exInfo);
        }
        return result;
    }

    private void showAntiAddictDialog(final Activity activity, final int code, String tips) {
        if (activity == null) {
            return;
        }

        // When the config holds "0" the dialog is skipped and 111104 is reported at once;
        // otherwise failure follows only the player's confirm, with messages such as "sdk server
        // code is205002".
        if ("0".equals(MelteviaSDK.getData(activity).getValue("clientAntiaddictionShow"))) {
            // 不展示
            callBack.onFailure(111104, "sdk server code is" + code);
            return;
        }

        SimpleDialog dialog = new SimpleDialog(activity);
        dialog.setTitle(ResourceUtils.getString(activity, "cg_kind_tips"))
                .setTips(tips)
                .setConfirmClick(() -> {
                    callBack.onFailure(111104, "sdk server code is" + code);
                    SafetyDialogUtils.closeDialogSafety(activity, dialog);
                });

        SafetyDialogUtils.showDialogSafety(activity, dialog);
    }

    private void showActiveDialog(Activity activity, int type, LoginResult result) {
        if (activity == null) {
            return;
        }

        final ActiveDialog activeDialog = new ActiveDialog(activity, type, result);
        activeDialog.setShowActiveDialogCallback(new ActiveDialog.IShowActiveDialogCallback() {
            @Override
            public void success() {
                SafetyDialogUtils.closeDialogSafety(activity, activeDialog);
                callBack.onSuccess(result);
            }

            @Override
            public void fail() {
                // do nothing
            }

            @Override
            public void close() {
                // Closing only dismisses the dialog; neither success nor failure reaches callBack
                // on this path.
                SafetyDialogUtils.closeDialogSafety(activity, activeDialog);
            }
        });
        SafetyDialogUtils.showDialogSafety(activity, activeDialog);
    }

    private void backSuccess(LoginResult result) {
        AbsProcessEventHelper.trackProcessEvent(37000);
        // The game gets the LoginResult that PocketUserComponent passes to loginExSuccess, not
        // necessarily result itself.
        PocketUserComponent.getInstance().loginSuccess(result, new LoginExCallback() {
            @Override
            public void loginExSuccess(LoginResult loginResult) {
                Map<String, Object> extraMap = Constants.getSuccessExtraMap();
                AbsProcessEventHelper.trackProcessEvent(38000, extraMap);
                GameCallBackHelper.loginSuccess(loginResult);
            }

            @Override
            public void loginExFail(int errorCode, String errorMsg) {
                AbsProcessEventHelper.trackProcessEvent(38000, Constants.getFailExtraMap(errorCode, errorMsg));
                // A component-side failure reuses backFail, so it reaches the game by the same
                // loginFail path as a server failure.
                backFail(errorCode, errorMsg);
            }
        });
    }

    private void backFail(int errorCode, String msg) {
        PocketUserComponent.getInstance().loginFail(errorCode, msg, (code, message) -> GameCallBackHelper.loginFail(type, code, message));
    }
}
