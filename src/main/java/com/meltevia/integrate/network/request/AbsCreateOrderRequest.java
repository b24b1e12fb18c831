/*
 * Builds the parameter map for an order-creation request sent to the path that getUrl returns.
 * getParams starts from the inherited common parameters and adds the payer id from MelteviaState
 * and the payment fields of the PayParams given at construction. It adds the merged channel extras
 * and the role fields only when they exist, and it stores last a signature computed over eleven of
 * the collected values.
 */
package com.meltevia.integrate.network.request;

import android.app.Dialog;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.network.CommonRequest;
import com.renlara.sdk.common.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AbsCreateOrderRequest extends CommonRequest {
    private final PayParams param;

    public AbsCreateOrderRequest(Dialog loadingDialog, PayParams param) {
        super(loadingDialog);
        this.param = param;
    }

    @Override
    public Map<String, Object> getParams() {
        // Keys such as packageId, timestamp and appId are never put here, so the sign call below
        // depends on getCommonParams to supply them; a missing key reads as null.
        Map<String, Object> map = getCommonParams();
        map.put("thirdUserId", MelteviaState.getInstance().getThirdUserId());
        map.put("gameOrderId", param.getOrderId());
        map.put("amount", param.getMoney());
        map.put("productId", param.getProductId());
        map.put("productName", param.getProductName());
        map.put("productDesc", param.getProductDesc());
        map.put("currency", param.getCoinType());
        map.put("showCoin", param.getShowCoin());
        map.put("gameCoin", param.getGameCoin());
        map.put("gameCoinCurrency", param.getVirtualCoinType());
        map.put("gameExInfo", param.getGameExInfo());
        map.put("exInfo", param.getoExInfo());
        String channelEx = getChannelExtra(param.getChannelExtraParamsMap());
        if (!TextUtils.isEmpty(channelEx)) {
            map.put("channelExInfo", channelEx);
        }
        // Without role params, gameZoneId and roleId are absent, and the sign call passes null for
        // them.
        if (param.getRoleParams() != null) {
            map.put("gameZoneId", param.getRoleParams().getServerId());
            map.put("roleId", param.getRoleParams().getRoleId());
            map.put("roleName", param.getRoleParams().getRoleName());
            map.put("roleLevel", param.getRoleParams().getRoleLevel());
            map.put("vipLevel", param.getRoleParams().getVipLevel());
        }
        // The signature must be computed after every signed field is in the map, and the argument
        // order is fixed.
        String sign = sign(map.get("packageId"), map.get("thirdUserId"), map.get("currency"), map.get("roleId"), map.get("timestamp"), map.get("appId"), map.get("productName"), map.get("amount"), map.get("gameOrderId"), map.get("gameZoneId"), map.get("exInfo"));
        map.put("sign", sign);
        return map;
    }

    @Override
    protected String getUrl() {
        return "/order-abstract/abstract/order/add/v1";
    }

    /**
     * Merges the JSON object held under channelExInfo in the inherited configData with the
     * per-call map; map entries replace config keys of the same name, so config {"a":1} and map
     * {a:2,b:3} give {"a":2,"b":3}. Returns null when both sources are empty or the config string
     * is not valid JSON, and getParams then leaves channelExInfo out.
     */
    private String getChannelExtra(Map<String, Object> channelParams) {
        if (channelParams == null) {
            channelParams = new HashMap<>();
        }
        String channelExInfo = configData.getValue("channelExInfo");
        if (TextUtils.isEmpty(channelExInfo) && channelParams.isEmpty()) {
            return null;
        }
        try {
            JSONObject jsonObject;
            if (TextUtils.isEmpty(channelExInfo)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(channelExInfo);
            }
            Set<Map.Entry<String, Object>> entries = channelParams.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            return jsonObject.toString();
        } catch (Exception e) {
            LogUtils.e("mergeChannelExtra error," + e.getMessage());
        }
        return null;
    }
}
