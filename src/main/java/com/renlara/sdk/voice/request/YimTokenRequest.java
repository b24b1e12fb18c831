/*
 * Builds the parameters and URL for a request whose reply is typed as YimLoginEntity. The
 * constructor stores the base URL, user identity, app identifiers and key. getParams fills a map
 * with app, network and device details plus the user fields. It then adds a sign computed from the
 * stored fields, and getRelativeUrl appends a fixed path to the base.
 */
package com.renlara.sdk.voice.request;

import android.os.Build;

import com.renlara.sdk.common.network.BaseEasyRequest;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.voice.entity.YimLoginEntity;

import java.util.HashMap;
import java.util.Map;

public class YimTokenRequest extends BaseEasyRequest<YimLoginEntity> {
    private final String gameUrl;
    private final String userId;
    private final String userName;
    private final String appId;
    private final String packageId;
    private final String appKey;

    public YimTokenRequest(String gameUrl, String userId, String userName, String appId, String packageId, String appKey) {
        super(null);
        this.gameUrl = gameUrl;
        this.userId = userId;
        this.userName = userName;
        this.appId = appId;
        this.packageId = packageId;
        this.appKey = appKey;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("appId", appId);
            params.put("packageId", packageId);
            params.put("packageName", AppUtils.getPackageName());
            params.put("source", 1);
            // Wi-Fi is sent as 0 and any other connection state as 1.
            params.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
            params.put("isp", NetWorkUtils.getNetOperator());
            params.put("model", Build.MODEL);
            params.put("operatorOs", "android" + Build.VERSION.RELEASE);
            params.put("deviceNo", DeviceUtils.getImei());
            params.put("device", DeviceUtils.getDeviceInfo());
            params.put("version", AppUtils.getVersionName());
            params.put("clientTime", DateUtils.getCurrentTimeFormat());
            params.put("youmiUserId", userId);
            params.put("youmiUserName", userName);

        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtils.e(e.getMessage());
        }
        // Signing runs after the catch, so a map left partial by a failed lookup still gets a
        // sign; the sign depends only on the fields, not on map values.
        sign(params);
        return params;
    }

    @Override
    public String getRelativeUrl() {
        // No separator is added, so gameUrl must end with its own slash.
        return gameUrl + "extend-abstract/component/youmi/userAdd";
    }

    private void sign(Map<String, Object> params) {
        // With packageId "p", appId "a", userId "u", userName "n" and appKey "k", the hashed text
        // is "paunk". appKey appears only here, never as a parameter, and a null field becomes the
        // text "null".
        String md5Str = packageId + appId + userId + userName + appKey;
        String sign = CryptogramUtils.encryptMD5(md5Str);
        params.put("sign", sign.toUpperCase());
    }
}
