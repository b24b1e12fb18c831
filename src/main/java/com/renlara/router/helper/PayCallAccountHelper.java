/*
 * Bridges in the other direction from the account-to-pay helper: it looks up the provider at
 * ARouter path "/pay/account" and asks it to open the personal center, logging any exception. It
 * also holds one IOpenPersonalCenterCallBack on the singleton, so separate modules can share that
 * callback through getInstance.
 */
package com.renlara.router.helper;

import android.app.Activity;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renlara.router.service.IOpenPersonalCenterCallBack;
import com.renlara.router.service.IPayCallAccountMoudleService;

public class PayCallAccountHelper {

    private static PayCallAccountHelper instance;
    /**
     * Set only through the setter below; openPersonalCenter does not pass it on, so code that
     * needs it must set and read it itself.
     */
    private IOpenPersonalCenterCallBack openPersonalCenterCallBack;

    private PayCallAccountHelper() {

    }

    public static PayCallAccountHelper getInstance() {
        if (instance == null) {
            instance = new PayCallAccountHelper();
        }
        return instance;
    }


    public void openPersonalCenter(Activity Activity) {

        try{
            IPayCallAccountMoudleService moduleService = (IPayCallAccountMoudleService)ARouter.getInstance()
                    .build("/pay/account")
                    .navigation();
            if(moduleService != null) {
                moduleService.openPersonalCenter(Activity);
            }
        } catch (Exception e){
            e.printStackTrace();
            Log.e("EvveNix", "请务必在你的Application中继承 EvveNixPlatformApplication，否则SDK功能将会不完整");
        }
    }

    public IOpenPersonalCenterCallBack getOpenPersonalCenterCallBack() {
        return openPersonalCenterCallBack;
    }

    public void setOpenPersonalCenterCallBack(IOpenPersonalCenterCallBack openPersonalCenterCallBack) {
        this.openPersonalCenterCallBack = openPersonalCenterCallBack;
    }
}
