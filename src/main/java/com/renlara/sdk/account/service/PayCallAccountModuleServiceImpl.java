/*
 * Lets the payment module open the account module's personal center, using the callback registered
 * in PayCallAccountHelper.
 */
package com.renlara.sdk.account.service;

import android.app.Activity;
import android.content.Context;

import com.renlara.router.helper.PayCallAccountHelper;
import com.renlara.router.service.IPayCallAccountMoudleService;
import com.renlara.sdk.account.EvveNixPlatform;

/**
 * @PackageName: com.renlara.sdk.account.service
 * @description: 支付模块调用账号模块api的接口的实现
 */
public class PayCallAccountModuleServiceImpl implements IPayCallAccountMoudleService {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }


    /**
     * If no callback is registered, nothing opens, so the payment side must register one before
     * calling this.
     */
    @Override
    public void openPersonalCenter(final Activity activity) {
        //检查回调函数是否存在
        if (PayCallAccountHelper.getInstance().getOpenPersonalCenterCallBack() == null) {
            return;
        }

        //存在的话打开个人中心界面
        EvveNixPlatform.openPersonalCenter(
                activity, PayCallAccountHelper.getInstance().getOpenPersonalCenterCallBack()
        );
    }
}
