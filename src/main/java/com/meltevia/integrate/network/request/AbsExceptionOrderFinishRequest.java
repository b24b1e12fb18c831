/*
 * Reports the final status and message of a failed or cancelled order by its transactionId; super
 * gets null, so no loading dialog is shown.
 */
package com.meltevia.integrate.network.request;

import com.meltevia.integrate.bean.AbsExceptionOrderBean;
import com.meltevia.integrate.network.CommonRequest;

import java.util.Map;

/**
 * Closes an order that ended failed or cancelled.
 */
public class AbsExceptionOrderFinishRequest extends CommonRequest {
    private final AbsExceptionOrderBean exceptionOrder;

    public AbsExceptionOrderFinishRequest(AbsExceptionOrderBean exceptionOrder) {
        super(null);
        this.exceptionOrder = exceptionOrder;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = getCommonParams();
        map.put("transactionId", exceptionOrder.getTransactionId());
        map.put("status", exceptionOrder.getStatus());
        map.put("message", exceptionOrder.getMessage());
        // Only appId, packageId, transactionId, status and timestamp are signed, in that order;
        // message travels unsigned, and status is appended through its toString.
        map.put("sign", sign(map.get("appId"), map.get("packageId"), map.get("transactionId"), map.get("status"), map.get("timestamp")));
        return map;
    }

    @Override
    protected String getUrl() {
        return "/order-abstract/abstract/order/exception/finish/v1";
    }
}
