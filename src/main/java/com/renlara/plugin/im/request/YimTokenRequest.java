/*
 * Builds the parameter map and endpoint path for a request that sends a user id and name to the
 * game server, along with app, package, device and network details. The base request is typed with
 * YimLoginEntity. The constructor only stores six strings. getParams reads device and network
 * values when it is called, then adds a sign value computed from the stored strings.
 * getRelativeUrl joins gameUrl to a fixed path.
 */
package com.renlara.plugin.im.request;

import android.os.Build;

import com.renlara.plugin.im.entity.YimLoginEntity;
import com.renlara.sdk.common.network.BaseEasyRequest;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class YimTokenRequest extends BaseEasyRequest<YimLoginEntity> {

    /**
     * Concatenated directly with the fixed path and no separator added, so the value must already
     * end with a slash.
     */
    private final String gameUrl;
    private final String userId;
    private final String userName;
    private final String appId;
    private final String packageId;
    /**
     * Never sent as a parameter; it is used only as the last part of the sign input.
     */
    private final String appKey;


    public YimTokenRequest(String gameUrl,
                           String userId,
                           String userName,
                           String appId,
                           String packageId,
                           String appKey) {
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
        HashMap<String, Object> params = new HashMap<>();
        // If any lookup in this block throws, the remaining puts are skipped and the message is
        // logged. The sign is still added and the partial map is still returned.
        try {
            params.put("appId", this.appId);
            params.put("packageId", this.packageId);
            params.put("packageName", AppUtils.getPackageName());
            params.put("source", 1);
            // 0 only when the active network is connected Wi-Fi; mobile data and no connection
            // both give 1.
            params.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
            params.put("isp", NetWorkUtils.getNetOperator());
            params.put("model", Build.MODEL);
            // Built here directly, so it never gets the extra suffix that
            // DeviceUtils.getOperatorOs adds on HarmonyOS.
            params.put("operatorOs","android" + Build.VERSION.RELEASE);
            params.put("deviceNo", DeviceUtils.getDeviceNo());
            params.put("device", DeviceUtils.getDeviceInfo());
            params.put("version", AppUtils.getVersionName());
            params.put("clientTime", DateUtils.getCurrentTimeFormat());
            params.put("youmiUserId",this.userId);
            params.put("youmiUserName",this.userName);
        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtils.e(e.getMessage());
        }
        // Runs after the device fields are added, but the signature covers only the constructor
        // values, not the device or network values.
        this.sign(params);
        return params;
    }

    @Override
    public String getRelativeUrl() {
        return this.gameUrl + "extend-abstract/component/youmi/userAdd";
    }

    /**
     * 大写的 MD5(packageId + appId + userId + userName + appKey)
     */
    private void sign(Map<String, Object> params) {
        // Plain concatenation in a fixed order; a null field becomes the text "null". Example:
        // packageId "p1", appId "a1", userId "u1", userName "n1", appKey "k" gives "p1a1u1n1k".
        // The hash of that string is uppercased.
        String md5Str = this.packageId + this.appId + this.userId + this.userName + this.appKey;
        params.put("sign", CryptogramUtils.encryptMD5(md5Str).toUpperCase());
    }

}
