/*
 * Sends the channel's login result (user id, token, login way, third account) to the login path,
 * with the caller's loading dialog shown during the request.
 */
package com.meltevia.integrate.network.request;

import android.app.Dialog;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.network.CommonRequest;

import java.util.Map;

/**
 * Checks the channel's login with the platform, which answers the platform user id and token.
 */
public class AbsLoginRequest extends CommonRequest {
    private final LoginResult result;

    public AbsLoginRequest(Dialog loadingDialog, LoginResult result) {
        super(loadingDialog);
        this.result = result;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = getCommonParams();
        map.put("channelUserId", result.getUserId());
        map.put("channelToken", result.getToken());
        map.put("loginWay", result.getLoginWay());
        map.put("thirdAccount", result.getThirdAccount());
        // Signed in this order: appId, packageId, channelUserId, channelToken, timestamp; loginWay
        // and thirdAccount are unsigned, and a null signed field is appended as "null".
        map.put("sign", sign(map.get("appId"), map.get("packageId"), map.get("channelUserId"), map.get("channelToken"), map.get("timestamp")));
        return map;
    }

    @Override
    protected String getUrl() {
        return "/user-abstract/abstract/user/login/v1";
    }
}
