/*
 * Request for the SDK configuration, typed to ConfigEntity, that sends the shared request map to
 * the config init path.
 */
package com.renlara.sdk.overseas.init.request;

import android.app.Dialog;

import com.renlara.sdk.overseas.init.entity.ConfigEntity;
import com.renlara.sdk.overseas.request.CommonRequest;
import com.renlara.sdk.overseas.util.NetworkUtils;

import java.util.Map;

public class InitRequest extends CommonRequest<ConfigEntity> {

    public InitRequest(Dialog dialog) {
        // The caller's dialog goes to CommonRequest unchanged.
        super(dialog);

    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return NetworkUtils.getRequestMap();
    }

    @Override
    protected String getPath() {
        return "config-sdk/road7/config/init";
    }
}
