/*
 * Builds the common shape of signed API requests: subclasses supply a path and their own
 * parameters, and this class adds the host, two fixed headers, a block of device and app
 * parameters and an MD5 sign. getParams merges the common and request parameters, then sign joins
 * all values in key order, appends the app key, and stores the hash under "sign". The host and the
 * signing key both come from the initialization entity captured when the request object is
 * constructed.
 */
package com.renlara.sdk.overseas.request;

import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;

import com.renlara.sdk.common.network.BaseEasyRequest;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.EncryptUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.overseas.init.InitManagerImpl;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.util.SDKUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class CommonRequest<T> extends BaseEasyRequest<T> {

    /**
     * This is read once at construction, so initialization must have produced the entity before
     * any subclass is created; if it is null, getRelativeUrl and getParams throw
     * NullPointerException.
     */
    protected final InitializeEntity entity = InitManagerImpl.INSTANCE.getInitializeEntity();

    public CommonRequest(Dialog waitingDialog) {
        super(waitingDialog);
    }

    @Override
    public String getRelativeUrl() {
        // An empty path yields the bare host, and a value starting with "http" is used as a full
        // URL. Anything else is joined to the host with exactly one leading slash, so "user/login"
        // becomes host + "/user/login".
        String relativeUrl = getPath();
        if (TextUtils.isEmpty(relativeUrl)) {
            return getHost();
        } else if (!relativeUrl.startsWith("http") && !relativeUrl.startsWith("https")) {
            if (!relativeUrl.startsWith("/")) {
                relativeUrl = "/" + relativeUrl;
            }
            return getHost() + relativeUrl;
        } else {
            return relativeUrl;
        }
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("sdkVersion", SDKUtils.getSdkVersion());
        headers.put("sdkdeviceheader", DeviceUtils.getDeviceNo());
        return headers;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = getCommonParams();
        // Request parameters overwrite common ones that have the same key. Signing runs last so
        // the hash covers the merged entries.
        map.putAll(getRequestParams());
        sign(map);
        return map;
    }

    protected void sign(Map<String, Object> params) {
        StringBuilder stringBuilder = generateSignString(params);
        // The app key is appended after all values, so values "1" and "a" with key K hash the
        // string "1aK".
        stringBuilder.append(entity.appKey);
        String md5 = EncryptUtils.md5(stringBuilder.toString());
        params.put("sign", md5);
    }

    /**
     * 按 key 排序后依次拼接参数值
     *
     * @param params 请求参数
     * @return StringBuilder
     */
    private StringBuilder generateSignString(Map<String, Object> params) {
        StringBuilder stringBuilder = new StringBuilder();
        // Sorting a copy makes the order independent of the map passed in. A null value is
        // appended as the text "null".
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.putAll(params);
        for (String key : treeMap.keySet()) {
            stringBuilder.append(treeMap.get(key));
        }
        return stringBuilder;
    }

    protected Map<String, Object> getCommonParams() {
        Map<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("appId", entity.appId);
        params.put("source", 1);
        params.put("packageId", entity.packageId);
        // The value is 0 when on Wi-Fi and 1 otherwise.
        params.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
        params.put("model", Build.MODEL);
        params.put("operatorOs", "android" + Build.VERSION.RELEASE);
        params.put("deviceNo", DeviceUtils.getDeviceNo());
        params.put("device", DeviceUtils.getDeviceInfo());
        params.put("packageName", AppUtils.getPackageName());
        params.put("version", AppUtils.getVersionName());
        params.put("sdkVersion", SDKUtils.getSdkVersion());
        params.put("clientTime", DateUtils.getCurrentTime());
        return params;
    }

    protected abstract Map<String, Object> getRequestParams();

    protected abstract String getPath();

    private String getHost() {
        String baseUrl = entity.gameUrl;
        // The loop removes every trailing slash, so "host//" becomes "host", and getRelativeUrl
        // then adds only a single slash.
        while (baseUrl.endsWith("/")) {
            //去除后缀/
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }
}
