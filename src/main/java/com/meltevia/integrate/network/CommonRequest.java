package com.meltevia.integrate.network;

import android.app.Dialog;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.common.network.BaseEasyRequest;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.EncryptUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the aggregation layer's requests to the config's gameUrl. The caller gets the whole reply
 * body as text and checks its code itself.
 */
public abstract class CommonRequest extends BaseEasyRequest<String> {

    /**
     * The config in use when the request was made.
     */
    protected SDKConfigData configData = SDKMeltevia.getInstance().getSDKParams();

    public CommonRequest(Dialog loadingDialog) {
        super(loadingDialog);
    }

    /**
     * The path under the host.
     */
    protected abstract String getUrl();

    @Override
    public String getRelativeUrl() {
        return getHost() + getUrl();
    }

    @Override
    public boolean isCustomResult() {
        return true;
    }

    protected String getHost() {
        String host = configData.getValue("gameUrl", "");
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    public Map<String, Object> getCommonParams() {
        Map<String, Object> params = new TreeMap<>();
        params.put("appId", configData.getValue("appId"));
        params.put("packageId", configData.getValue("packageId"));
        params.put("channelId", configData.getValue("channelId"));
        params.put("subChannelId", configData.getValue("subChannelId"));
        params.put("sdkVersion", configData.getValue("sdkVersion"));
        params.put("sdkAbstractVersion", configData.getValue("sdkAbstractVersion"));
        params.put("deviceNo", DeviceUtils.getDeviceNo());
        params.put("timestamp", System.currentTimeMillis());
        return params;
    }

    /**
     * md5 of the values in the given order, then the config's appKey. A null value counts as
     * "null".
     */
    protected String sign(Object... values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            builder.append(value);
        }
        builder.append(configData.getValue("appKey", ""));
        return EncryptUtils.md5(builder.toString());
    }
}
