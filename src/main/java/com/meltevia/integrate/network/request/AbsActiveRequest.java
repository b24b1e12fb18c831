/*
 * Sends a platform account's activation code to the activation path under the config's host, with
 * the caller's loading dialog shown during the request; the params are the common params plus
 * thirdUserId, type and activeCode.
 */
package com.meltevia.integrate.network.request;

import android.app.Dialog;

import com.meltevia.integrate.network.CommonRequest;

import java.util.Map;

/**
 * Activates a platform account with an activation code (type 0 for reply code 5005, 1 for 5006).
 */
public class AbsActiveRequest extends CommonRequest {
    private final String thirdUserId;
    private final int type;
    private final String activeCode;

    public AbsActiveRequest(Dialog loadingDialog, String thirdUserId, int type, String activeCode) {
        super(loadingDialog);
        this.thirdUserId = thirdUserId;
        this.type = type;
        this.activeCode = activeCode;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = getCommonParams();
        map.put("thirdUserId", thirdUserId);
        map.put("type", type);
        map.put("activeCode", activeCode);
        // Signed in this order: appId, packageId, thirdUserId, activeCode, timestamp; type is sent
        // but left out of the sign, and a null signed value is appended as "null".
        map.put("sign", sign(map.get("appId"), map.get("packageId"), map.get("thirdUserId"), map.get("activeCode"), map.get("timestamp")));
        return map;
    }

    @Override
    protected String getUrl() {
        return "/user-abstract/abstract/user/active/v1";
    }
}
