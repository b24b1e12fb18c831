/*
 * Forwards payment calls from the account side to whatever provider ARouter has registered at path
 * "/account/pay2", so the caller needs no compile-time link to the pay module. Each public method
 * looks up the provider again, casts it to IAccountCallPayModuleService and passes its arguments
 * on unchanged. When no provider is found, the call does nothing. Any exception during lookup,
 * cast or the forwarded call is caught and logged, with a message telling the integrator to extend
 * EvveNixPlatformApplication in their Application.
 */
package com.renlara.router.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.PayCallBack;
import com.renlara.router.service.IAccountCallPayModuleService;

public class AccountCallPayHelper {
    /**
     * Created on the first getInstance call and reused afterwards; the class keeps no other state.
     */
    private static AccountCallPayHelper instance;
    private AccountCallPayHelper() {

    }

    public static AccountCallPayHelper getInstance() {

        if (instance == null) {
            instance = new AccountCallPayHelper();
        }
        return instance;
    }

    /**
     * Unlike the other forwarding methods, a caught exception here also prints its stack trace
     * before the log line.
     */
    public void initPay(Activity Activity) {
        try{
            IAccountCallPayModuleService moduleService = (IAccountCallPayModuleService)ARouter.getInstance()
                    .build("/account/pay2")
                    .navigation();

            if(moduleService != null) {
                moduleService.initPay(Activity);
            }
        }  catch (Exception e){
            e.printStackTrace();
            Log.e("EvveNix", "请务必在你的Application中继承 EvveNixPlatformApplication，否则SDK功能将会不完整");
        }
    }

    /**
     * payCallBack is handed to the provider as is; if no provider is found or an exception is
     * caught, it is never invoked, so the caller gets no result.
     */
    public void startPay(Activity Activity, GameRoleBean gameRoleBean, PayCallBack payCallBack) {
        try{
            IAccountCallPayModuleService moduleService = (IAccountCallPayModuleService)ARouter.getInstance()
                    .build("/account/pay2")
                    .navigation();

            if(moduleService != null) {
                moduleService.startPay(Activity, gameRoleBean, payCallBack);
            }

        }  catch (Exception e){
            Log.e("EvveNix", "请务必在你的Application中继承 EvveNixPlatformApplication，否则SDK功能将会不完整");
        }
    }

    public void consumeOrder() {
        try{
            IAccountCallPayModuleService moduleService = (IAccountCallPayModuleService)ARouter.getInstance()
                    .build("/account/pay2")
                    .navigation();

            if(moduleService != null) {
                moduleService.consumeOrder();
            }

        }  catch (Exception e){

            Log.e("EvveNix", "请务必在你的Application中继承 EvveNixPlatformApplication，否则SDK功能将会不完整");
        }
    }
    /**
     * The arguments pass through untouched, so the provider sees the same requestCode, resultCode
     * and data the host activity received.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            IAccountCallPayModuleService moduleService = (IAccountCallPayModuleService)ARouter.getInstance()
                    .build("/account/pay2")
                    .navigation();

            if(moduleService != null) {
                moduleService.onActivityResult(requestCode, resultCode, data);
            }

        }  catch (Exception e){

            Log.e("EvveNix", "请务必在你的Application中继承 EvveNixPlatformApplication，否则SDK功能将会不完整");
        }
    }
    public void onDestroy() {
        try{
            IAccountCallPayModuleService moduleService = (IAccountCallPayModuleService)ARouter.getInstance()
                    .build("/account/pay2")
                    .navigation();

            if(moduleService != null) {
                moduleService.onDestroy();
            }

        }  catch (Exception e){

            Log.e("EvveNix", "请务必在你的Application中继承 EvveNixPlatformApplication，否则SDK功能将会不完整");
        }
    }
}
