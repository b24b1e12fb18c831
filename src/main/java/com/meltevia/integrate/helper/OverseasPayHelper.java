/*
 * Starts a platform purchase from the game's PayParams and passes the outcome to SDKHelper. pay
 * rejects a null activity or null params, copies role and order data into a GameRoleBean, and
 * refreshes the app id from config. It then calls EvveNixPlatform.startPay, whose callback maps
 * finish, failure and cancel onto SDKHelper. A finished payment also registers a callback that
 * reports whether the personal centre changed the account.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.interfaces.PayInterface;
import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.PayCallBack;
import com.renlara.localbeans.PayResultBean;
import com.renlara.router.helper.PayCallAccountHelper;
import com.renlara.router.service.IOpenPersonalCenterCallBack;
import com.renlara.sdk.account.EvveNixPlatform;
import com.renlara.sdk.utils.LogUtils;

public class OverseasPayHelper implements PayInterface {
    private static OverseasPayHelper instance;
    /**
     * Reported only for a null activity or null params; platform failures use -1 or 3.
     */
    private static final int UNKNOWN_ERROR = 111101;

    public static OverseasPayHelper getInstance() {
        if (instance == null) {
            instance = new OverseasPayHelper();
        }

        return instance;
    }


    @Override
    public void pay(final Activity context, final PayParams payParams) {

        if (context == null) {
            SDKHelper.payFail(UNKNOWN_ERROR, "context is null");
            return;
        }

        if (payParams == null) {
            SDKHelper.payFail(UNKNOWN_ERROR, "param is null");
            return;
        }

        LogUtils.e("makeOrderSuccess " + payParams.toString());

        // getRoleParams must be non-null. The level goes through parseInteger, so a non-numeric
        // level becomes -10000.
        GameRoleBean roleBean = new GameRoleBean();
        //GameRoleBean类型
        roleBean.setGameZoneId(payParams.getRoleParams().getServerId());
        roleBean.setRoleId(payParams.getRoleParams().getRoleId());
        roleBean.setRoleName(payParams.getRoleParams().getRoleName());
        roleBean.setLevel(parseInteger( payParams.getRoleParams().getRoleLevel()) );
        roleBean.setVipLevel(payParams.getRoleParams().getVipLevel());
        roleBean.setGameExt(payParams.getGameExInfo());
        roleBean.setGameCoin(payParams.getShowCoin());
        roleBean.setGameOrderId(payParams.getOrderId());
        roleBean.setrExInfo(payParams.getRoleParams().getrExInfo() );


        //充值用
        if (!TextUtils.isEmpty(MelteviaSDK.getData(context).getValue("meta_thirdAppId"))) {
            // Sets the app id on the shared config bean just before startPay. A non-numeric
            // meta_thirdAppId throws before any payment starts.
            SDKFunctionHelper.getInstance().getConfigBean().setAppId(Integer.parseInt(MelteviaSDK.getData(context).getValue("meta_thirdAppId")));
            LogUtils.e("appId 1= " + SDKFunctionHelper.getInstance().getConfigBean().getAppId());

        }


        EvveNixPlatform.startPay(context, roleBean, new PayCallBack() {

            @Override
            public void payFinish(PayResultBean result) {
                LogUtils.e("appId 2= " + SDKFunctionHelper.getInstance().getConfigBean().getAppId());
                SDKHelper.paySuccess( payParams );
                // The personal-centre callback is registered only after a finished payment.
                // isChangeState 0 is reported as an account change, and any other value as no
                // change.
                PayCallAccountHelper.getInstance().setOpenPersonalCenterCallBack(new IOpenPersonalCenterCallBack() {
                    @Override
                    public void onSuccess(int isChangeState) {
                        String msg = "";
                        if (isChangeState == 0) {
                            msg = "account has changed ";
                        } else {
                            msg = "account no change";
                        }
                        SDKHelper.openPersonalCenterCallback(isChangeState, msg);
                    }
                });
            }


            @Override
            public void payFail(String msg) {
                int code = -1;
                // Failures default to code -1; a message containing "Billing Unavailable" is
                // reported with code 3 instead.
                if ( !TextUtils.isEmpty(msg) && msg.contains("Billing Unavailable")) {//海外支付多一个code

                    code = 3;
                }
                SDKHelper.payFail(code, msg);
            }


            @Override
            public void payCancel() {
                SDKHelper.payCancel();
            }
        });
    }


    /**
     * Returns -10000 for anything Integer.parseInt rejects, including null, and logs the result
     * either way.
     */
    private int parseInteger(String intStr) {
        int re = -10000;
        try {
            re = Integer.parseInt(intStr);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PocketSDK", e.getMessage());
        }
        Log.e("PocketSDK", "parseInteger=" + re);
        return re;
    }
}
