/*
 * Implements the account side's payment module service by forwarding each call to the shared
 * Road7PaySDKPlatform singleton, so payment state is held there and not in this class. init only
 * keeps the given Context. The other methods pass their arguments through unchanged, so the
 * platform's own rules on call order apply to them.
 */
package com.renlara.pay.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.PayCallBack;
import com.renlara.pay.Road7PaySDKPlatform;
import com.renlara.router.service.IAccountCallPayModuleService;
import com.renlara.sdk.utils.LogUtils;

/**
 * 支付模块
 */
public class AccountCallPayModuleServiceImpl implements IAccountCallPayModuleService {

    private Context mContext;


    @Override
    public void init(Context context) {
        mContext = context;
    }

    /**
     * 初始支付模块
     * @param activity
     */
    @Override
    public void initPay(Activity activity) {
        Road7PaySDKPlatform.getInstance().initPay(activity);
    }

    /**
     * 开始支付
     *
     * @param activity
     * @param bean
     * @param cb
     */
    @Override
    public void startPay(Activity activity, GameRoleBean bean,  PayCallBack cb) {
        Road7PaySDKPlatform.getInstance().startPay(activity, bean,cb);
    }

    /**
     * 生命周期的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code, result code and data are handed over untouched, and the platform decides
        // which results belong to a payment.
        Road7PaySDKPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出销毁SDK
     */
    @Override
    public void onDestroy() {
        Road7PaySDKPlatform.getInstance().onDestroy();
    }

    /**
     * 订单消耗
     */
    @Override
    public void consumeOrder(){
        LogUtils.d("consumeOrder");
        // Logs the call first, then delegates to the platform method named consumerOrder.
        Road7PaySDKPlatform.getInstance().consumerOrder();
    }

}
