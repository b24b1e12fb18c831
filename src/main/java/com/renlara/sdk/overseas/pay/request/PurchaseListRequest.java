/*
 * Requests a user's order list from the server, starting from a given time. Unlike the pay-window
 * request, getParams returns only the signed, key-sorted request map, with no common parameters
 * merged in.
 */
package com.renlara.sdk.overseas.pay.request;

import com.renlara.sdk.overseas.init.InitManagerImpl;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.pay.entity.PurchaseListEntity;
import com.renlara.sdk.overseas.request.CustomDataRequest;

import java.util.Map;
import java.util.TreeMap;

public class PurchaseListRequest extends CustomDataRequest<PurchaseListEntity> {

    private final int mUserId;
    private final String mLastTime;

    /**
     * lastTime is sent exactly as given, including when it is null.
     */
    public PurchaseListRequest(int userId, String lastTime) {
        this.mUserId = userId;
        this.mLastTime = lastTime;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> requestParams = getRequestParams();
        sign(requestParams);
        return requestParams;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // Keys stay in natural string order: appId, lastTime, userId.
        Map<String, Object> params = new TreeMap<>(String::compareTo);
        InitializeEntity initializeEntity = InitManagerImpl.INSTANCE.getInitializeEntity();
        if (initializeEntity != null) {
            params.put("appId", initializeEntity.appId);
        }
        params.put("userId", mUserId);
        params.put("lastTime", mLastTime);
        return params;
    }

    @Override
    protected String getPath() {
        // A relative path written inline rather than taken from Url.
        return "pay-sdk/road7/pay/order/list";
    }
}
