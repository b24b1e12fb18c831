/*
 * Asks the platform to deduct an order's game coin for the current platform user, who is read from
 * MelteviaState when the params are built, not when the request is created; no loading dialog is
 * shown.
 */
package com.meltevia.integrate.network.request;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.network.CommonRequest;

import java.util.Map;

/**
 * Deducts the order's game coin on the platform.
 */
public class AbsPlatformCoinRequest extends CommonRequest {
    private final PayParams payParams;

    public AbsPlatformCoinRequest(PayParams payParams) {
        super(null);
        this.payParams = payParams;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = getCommonParams();
        map.put("thirdUserId", MelteviaState.getInstance().getThirdUserId());
        map.put("transactionId", payParams.getTransactionId());
        map.put("gameCoin", payParams.getGameCoin());
        map.put("gameCoinCurrency", payParams.getVirtualCoinType());
        // Six values are signed, gameCoin among them, while gameCoinCurrency is sent unsigned;
        // reordering these arguments changes the md5.
        map.put("sign", sign(map.get("appId"), map.get("packageId"), map.get("thirdUserId"), map.get("transactionId"), map.get("gameCoin"), map.get("timestamp")));
        return map;
    }

    @Override
    protected String getUrl() {
        return "/order-abstract/abstract/order/coin/v1";
    }
}
