/*
 * Builds signed requests that are created without a dialog and that read the initialization entity
 * afresh on every call rather than holding it. Subclasses give a path and parameters, and
 * getParams merges these over the common device and app fields. It then adds an MD5 "sign" over
 * the non-null values in the map's order plus the app key. When the entity is absent, the app
 * fields and the key are left out, but getRelativeUrl throws.
 */
package com.renlara.sdk.overseas.request;

import android.os.Build;

import com.renlara.sdk.common.network.BaseRequest;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.EncryptUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.overseas.init.InitManagerImpl;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.util.SDKUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class CustomDataRequest<T> extends BaseRequest<T> {

    public CustomDataRequest() {
        super(null);
    }

    @Override
    public String getRelativeUrl() {
        // Host and path are joined as given, with no slash added or removed, so the path must
        // carry any separator the host lacks.
        return getHost() + getPath();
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
        // Request parameters replace common ones that have the same key. Signing comes last so the
        // hash covers the merged map.
        map.putAll(getRequestParams());
        sign(map);
        return map;
    }

    protected void sign(Map<String, Object> params) {
        String stringBuilder = generateSignString(params);
        String md5 = EncryptUtils.md5(stringBuilder);
        params.put("sign", md5);
    }

    private String generateSignString(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // This iterates the map in its own order; with the TreeMap from getCommonParams that is
        // ascending key order. Null values are skipped, so {a:1, b:null, c:3} with key K hashes
        // "13K".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object o = entry.getValue();
            if (o == null) {
                continue;
            }
            builder.append(o);
        }
        InitializeEntity initializeEntity = InitManagerImpl.INSTANCE.getInitializeEntity();
        // Without an entity, the signature covers only the values.
        if (initializeEntity != null) {
            builder.append(initializeEntity.appKey);
        }
        return builder.toString();
    }

    protected Map<String, Object> getCommonParams() {
        // The comparator is plain String.compareTo, which gives ascending natural order; keys must
        // be non-null.
        Map<String, Object> params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        InitializeEntity initializeEntity = InitManagerImpl.INSTANCE.getInitializeEntity();
        // appId and packageId are left out when initialization has not yet produced an entity.
        if (initializeEntity != null) {
            params.put("appId", initializeEntity.appId);
            params.put("packageId", initializeEntity.packageId);
        }
        params.put("source", 1);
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
        InitializeEntity initializeEntity = InitManagerImpl.INSTANCE.getInitializeEntity();
        // This fails fast with a message instead of building a URL from a missing entity.
        if (initializeEntity == null) {
            throw new NullPointerException("InitializeEntity is null!");
        }
        return initializeEntity.gameUrl;
    }
}
