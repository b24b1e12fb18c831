/*
 * Reports the outcome of one stored purchase to the server at Url.URL_FINISH_ORDER.
 * getRequestParams copies the R7Purchase's transaction, receipt, signature and status fields.
 * getParams takes the base class's parameters and adds the failure description, URL-encoded as
 * UTF-8.
 */
package com.renlara.sdk.overseas.pay.request;

import android.text.TextUtils;

import com.renlara.sdk.overseas.constant.Url;
import com.renlara.sdk.overseas.pay.db.R7Purchase;
import com.renlara.sdk.overseas.pay.entity.FinishOrderEntity;
import com.renlara.sdk.overseas.request.CustomDataRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FinishOrderRequest extends CustomDataRequest<FinishOrderEntity> {

    private final R7Purchase mPurchase;

    public FinishOrderRequest(R7Purchase purchase) {
        this.mPurchase = purchase;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();
        String payFailedDesc = mPurchase.getPayFailedDesc();
        // A null or empty description is replaced by an empty string, so URLEncoder.encode never
        // receives null.
        if (TextUtils.isEmpty(mPurchase.getPayFailedDesc())) {
            payFailedDesc = "";
        }
        // If encoding throws, the raw text is sent as a fallback; normally "card declined" goes
        // out as "card+declined".
        String result = payFailedDesc;
        try {
            result = URLEncoder.encode(payFailedDesc, "UTF-8");
        } catch (Throwable ignored) {
        }
        // Added after super.getParams, so it replaces any payFailedDesc the base map already
        // holds.
        params.put("payFailedDesc", result);
        return params;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("transactionId", mPurchase.getTransactionId());
        params.put("receipt", mPurchase.getReceipt());
        params.put("signature", mPurchase.getSignature());
        params.put("channel", mPurchase.getChannel());
        params.put("thirdTransactionId", mPurchase.getThirdTransactionId());
        params.put("clientPayStatus", mPurchase.getClientPayStatus());
        // These two keys are added only when non-empty, while the keys above are put even when
        // their values are null.
        if (!TextUtils.isEmpty(mPurchase.getRealAmount())) {
            params.put("realAmount", mPurchase.getRealAmount());
        }
        if (!TextUtils.isEmpty(mPurchase.getRealCurrency())) {
            params.put("realCurrency", mPurchase.getRealCurrency());
        }
        return params;
    }

    @Override
    protected String getPath() {
        return Url.URL_FINISH_ORDER;
    }
}
