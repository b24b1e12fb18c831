/*
 * Asks the server at Url.URL_PAY_CHANNEL for the payment window of a purchase. getRequestParams
 * collects app, user and device fields into a key-sorted map. getParams signs that map and then
 * merges it over the common parameters, so only the request fields go through sign.
 */
package com.renlara.sdk.overseas.pay.request;

import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.overseas.constant.Url;
import com.renlara.sdk.overseas.init.InitManagerImpl;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.pay.entity.PayWindowEntity;
import com.renlara.sdk.overseas.pay.entity.PurchaseParams;
import com.renlara.sdk.overseas.request.CustomDataRequest;

import java.util.Map;
import java.util.TreeMap;

public class GetPayWindowRequest extends CustomDataRequest<PayWindowEntity> {

    private final PurchaseParams purchaseParams;

    public GetPayWindowRequest(PurchaseParams purchaseParams) {
        this.purchaseParams = purchaseParams;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = getCommonParams();
        Map<String, Object> requestParams = getRequestParams();
        // Signing happens before the merge, so the common parameters are not covered, and request
        // keys replace any equal keys among the common ones.
        sign(requestParams);
        params.putAll(requestParams);
        return params;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // The TreeMap keeps keys in String.compareTo order, and sign sees them in that order; for
        // example, appId comes before exInfo, and exInfo before gameCoin.
        Map<String, Object> params = new TreeMap<>(String::compareTo);
        InitializeEntity initializeEntity = InitManagerImpl.INSTANCE.getInitializeEntity();
        // Without an initialize result, appId and packageId are simply omitted.
        if (initializeEntity != null) {
            params.put("appId", initializeEntity.appId);
            params.put("packageId", initializeEntity.packageId);
        }
        params.put("gameCoin", purchaseParams.gameCoin);
        params.put("userId", purchaseParams.userId);
        params.put("roleId", purchaseParams.roleId);
        params.put("level", purchaseParams.level);
        params.put("exInfo", purchaseParams.exInfo);
        params.put("source", 1);
        // Sends 0 when isWifiConnect returns true and 1 in every other case.
        params.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
        params.put("version", AppUtils.getVersionName());
        return params;
    }

    @Override
    protected String getPath() {
        return Url.URL_PAY_CHANNEL;
    }
}
