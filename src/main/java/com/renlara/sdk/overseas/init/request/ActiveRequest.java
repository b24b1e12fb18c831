/*
 * Request with no typed result that sends the shared request map to the device activation path.
 */
package com.renlara.sdk.overseas.init.request;

import com.renlara.sdk.overseas.request.CommonRequest;
import com.renlara.sdk.overseas.util.NetworkUtils;

import java.util.Map;

public class ActiveRequest extends CommonRequest<Void> {
    public ActiveRequest() {
        // Passes null where InitRequest passes a Dialog.
        super(null);
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return NetworkUtils.getRequestMap();
    }

    @Override
    protected String getPath() {
        return "extend-sdk/road7/report/device/activation";
    }
}
