package com.meltevia.integrate.network.request;

import android.text.TextUtils;

import com.meltevia.integrate.bean.InitParams;
import com.meltevia.integrate.network.CommonRequest;

import java.util.Map;

/**
 * Fetches the server's config for this app and package. It goes to initParams' base URL when one
 * is set, else to the config's gameUrl.
 */
public class AbsInitRequest extends CommonRequest {
    private final InitParams initParams;

    public AbsInitRequest(InitParams initParams) {
        super(null);
        this.initParams = initParams;
    }

    @Override
    protected String getHost() {
        String baseUrl = initParams.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            return super.getHost();
        }
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = getCommonParams();
        map.put("sign", sign(map.get("appId"), map.get("packageId"), map.get("timestamp")));
        return map;
    }

    @Override
    protected String getUrl() {
        return "/config-abstract/abstract/config/init/v1";
    }
}
