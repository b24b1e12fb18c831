/*
 * Converts an aggregation-layer PayParams into the platform's PurchaseParams and starts a purchase
 * through EvveNixPlatform. A missing activity or missing params fail at once with code 111101
 * through SDKHelper. Otherwise the three platform outcomes map to SDKHelper success, failure or
 * cancel, and only success also records a payment event in AnalysisPlugin. The lazily created
 * singleton keeps no per-payment state.
 */
package com.renlara.internal.helper;

import android.app.Activity;

import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.plugins.AnalysisPlugin;
import com.renlara.sdk.common.util.IntegerUtils;
import com.renlara.sdk.overseas.EvveNixPlatform;
import com.renlara.sdk.overseas.pay.callback.OnPayCallBack;
import com.renlara.sdk.overseas.pay.entity.PurchaseParams;

public class OverseasPayHelper {

    /**
     * Error code reported for a null activity or null params, before any platform call.
     */
    private static final int UNKNOWN_ERROR = 111101;
    private static OverseasPayHelper instance;

    public static OverseasPayHelper getInstance() {
        if (instance == null) {
            instance = new OverseasPayHelper();
        }
        return instance;
    }


    public void pay(final Activity activity, final PayParams payParams) {

        if (activity == null) {
            SDKHelper.payFail(UNKNOWN_ERROR, "context is null");
            return;
        }
        if (payParams == null) {
            SDKHelper.payFail(UNKNOWN_ERROR, "param is null");
            return;
        }

        PurchaseParams purchaseParams = new PurchaseParams();
        // Role params are used without a null check, so each PayParams passed in needs role
        // params.
        RoleParams roleParams = payParams.getRoleParams();

        purchaseParams.gameZoneId = roleParams.getServerId();
        purchaseParams.roleId = roleParams.getRoleId();
        purchaseParams.roleName = roleParams.getRoleName();

        purchaseParams.level = IntegerUtils.parseInt(roleParams.getRoleLevel(), -10000);
        purchaseParams.vipLevel = roleParams.getVipLevel();
        purchaseParams.gameExt = payParams.getGameExInfo();

        // The coin amount, transaction id and product fields come from payParams. payParams is
        // final so the success callback can pass the same object to SDKHelper and to analytics.
        purchaseParams.gameCoin = payParams.getShowCoin();
        purchaseParams.gameOrderId = payParams.getTransactionId();
        purchaseParams.productId = payParams.getProductId();
        purchaseParams.productName = payParams.getProductName();

        EvveNixPlatform.pay(
                activity,
                purchaseParams,
                new OnPayCallBack() {
                    @Override
                    public void onPaySucceed() {
                        // 支付成功
                        SDKHelper.paySuccess(payParams);
                        // Analytics records the payment only after SDKHelper has been told of
                        // success. Failure and cancel record nothing.
                        AnalysisPlugin.getInstance().onEventPay(payParams);
                    }

                    @Override
                    public void onPayFailed(int code, String message) {
                        // 支付失败
                        SDKHelper.payFail(code, message);
                    }

                    @Override
                    public void onPayCancel() {
                        // 支付取消
                        SDKHelper.payCancel();
                    }
                });

    }


}
