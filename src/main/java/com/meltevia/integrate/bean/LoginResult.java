/*
 * Mutable login record, filled field by field and turned into the JSON text the game receives.
 * toJsonString adds appId, packageId and channelId from the shared SDK config each time it runs.
 * It uses "" for any of those keys that is missing.
 */
package com.meltevia.integrate.bean;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.util.JsonUtil;

/**
 * A login as the game sees it: the channel's account, completed by the aggregation layer's
 * login request (userId, token, channelUserId, bound accounts, exInfo).
 */
public class LoginResult {
    private String userId;
    private String token;
    private String channelUserId;
    /**
     * Kept as text and copied into the JSON as is; it is not parsed here.
     */
    private String bindAccArray;
    private String exInfo;
    /**
     * An int, so it is 0 until setLoginWay is called.
     */
    private int loginWay;
    private String thirdAccount;
    private String email;
    private String phoneNumber;
    private String registerTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setBindAccArray(String bindAccArray) {
        this.bindAccArray = bindAccArray;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    /**
     * The login JSON handed to the game, with the app's appId, packageId and channelId.
     */
    public String toJsonString() {
        // Read from the singleton at call time, so a config installed later through setSDKParams
        // is picked up by the next call.
        SDKConfigData config = SDKMeltevia.getInstance().getSDKParams();
        // Starts from JsonUtil's login template; each setValue returns the same chain, so the keys
        // are added in turn and toString gives the finished text.
        return JsonUtil.getLoginJson()
                .setValue("appId", config.getValue("appId", ""))
                .setValue("packageId", config.getValue("packageId", ""))
                .setValue("channelId", config.getValue("channelId", ""))
                .setValue("userId", userId)
                .setValue("token", token)
                .setValue("channelUserId", channelUserId)
                .setValue("loginWay", loginWay)
                .setValue("thirdAccount", thirdAccount)
                .setValue("email", email)
                .setValue("phoneNumber", phoneNumber)
                .setValue("bindAccArray", bindAccArray)
                .setValue("exInfo", exInfo)
                .toString();
    }
}
