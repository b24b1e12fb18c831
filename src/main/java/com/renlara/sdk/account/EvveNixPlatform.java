/*
 * Public entry point of the account SDK. Most static methods hand their arguments straight to the
 * PlatformManager singleton, so initialization, login, account switching, role data and lifecycle
 * events all end up there. Payment is different: startPay goes through AccountCallPayHelper and
 * the router, and the developer mode callback is stored by Road7CallManager. The channel login
 * overload adapts the internal channel callback to the public LoginCallBack2, and the personal
 * center is opened on the UI thread. Only the init flag and account binding need an instance.
 */
package com.renlara.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.IDeveloperModeCallBack;
import com.renlara.interfaces.InitCallBack;
import com.renlara.interfaces.LoginCallBack2;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.interfaces.PayCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.netbeans.Road7CallManager;
import com.renlara.router.helper.AccountCallPayHelper;
import com.renlara.router.service.IOpenPersonalCenterCallBack;
import com.renlara.sdk.account.interfaces.ChannelLoginCallBack;
import com.renlara.sdk.account.manager.PlatformManager;
import com.renlara.sdk.account.manager.AccountBindHelper;
import com.renlara.sdk.account.ui.AccountManagerFragmentActivity;
import com.renlara.sdk.utils.LogUtils;

public class EvveNixPlatform {
    /**
     * Per-instance flag changed only through setInit; the static initSDK does not touch it, so it
     * reflects only what the owner of this instance records.
     */
    private boolean initialized = false;

    public EvveNixPlatform() {

    }

    public static void initSDK(Activity activity, InitCallBack initCallBack) {
        PlatformManager.getInstance().initSDK(activity, initCallBack);
    }

    /**
     * Same as the three-argument form with isCanSwitch set to true.
     */
    public static void autoLogin(Activity activity, LoginCallBack2 loginCallBack2) {
        PlatformManager.getInstance().autoLogin(activity, loginCallBack2, true);
    }

    public static void autoLogin(Activity activity, LoginCallBack2 loginCallBack2, boolean isCanSwitch) {
        PlatformManager.getInstance().autoLogin(activity, loginCallBack2, isCanSwitch);
    }

    public static void openLogin(Activity activity, LoginCallBack2 loginCallBack2) {
        PlatformManager.getInstance().openLogin(activity, loginCallBack2);
    }

    public static void openLogin(Activity activity, int channelId, LoginCallBack2 callBack) {
        // The success branch ignores tokenInfo and reads the token from SDKFunctionHelper's stored
        // response, so that response must already hold the new token when success fires. The
        // failure branch drops the numeric code and passes only the message.
        PlatformManager.getInstance().channelLogin(activity, true, channelId, new ChannelLoginCallBack() {

            @Override
            public void success(UserInfo userinfo, NetParamsBean tokenInfo) {
                callBack.loginSuccess(
                        SDKFunctionHelper.getInstance().getResponse().getToken(), userinfo);
            }

            @Override
            public void fail(int code, String message) {
                callBack.loginFail(message);
            }

        });
    }

    public static void openPersonalCenter(final Activity activity, final IOpenPersonalCenterCallBack iOpenPersonalCenterCallBack) {
        // Posting to the UI thread means a caller on any thread ends up starting the account
        // manager screen from the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("openPersonalCenter");
                AccountManagerFragmentActivity.start(activity,iOpenPersonalCenterCallBack);
            }
        });
    }

    /**
     * Besides forwarding, it writes each requestCode to standard output.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("EvveNixPlatform onActivityResult==========requestCode" + requestCode);
        PlatformManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed(Activity activity) {
        PlatformManager.getInstance().onBackPressed(activity);
    }

    public static void onBackPressedBySystemDialog(Activity activity) {
        PlatformManager.getInstance().onBackPressedBySystemDialog(activity);
    }

    public void bindAccount(Activity activity){
        AccountBindHelper.getInstance(activity).startBind();
    }

    /**
     * Does nothing; the overload taking an Activity is the one that starts binding.
     */
    @Deprecated
    public void bindAccount() {
    }

    public static void submitRoleData(int type, GameRoleBean bean) {
        PlatformManager.getInstance().submitRoleData(type, bean);
    }

    public static void switchAccount(Activity activity, int type, LoginCallBack2 loginCallBack2) {
        PlatformManager.getInstance().switchAccount(activity, type, loginCallBack2);
    }

    /**
     * Goes through the router-based pay bridge, so if no pay provider is registered the call has
     * no effect and payCallBack is never called.
     */
    public static void startPay(Activity activity, GameRoleBean gameRoleBean, PayCallBack payCallBack) {
        AccountCallPayHelper.getInstance().startPay(activity, gameRoleBean, payCallBack);
    }

    public static void onPause() {
        PlatformManager.getInstance().onPause();
    }

    public static void onResume() {
        PlatformManager.getInstance().onResume();
    }

    public static void onDestory() {
        PlatformManager.getInstance().onDestory();
    }

    public static void onSaveInstanceState(Bundle bundle) {
        PlatformManager.getInstance().onSaveInstanceState(bundle);
    }

    public boolean isInit() {
        return initialized;
    }

    public void setInit(boolean initialized) {
        this.initialized = initialized;
    }

    public static void setDeveloperModeCallback(IDeveloperModeCallBack callBack) {
        Road7CallManager.getInstance().setDeveloperModeCallBack(callBack);
    }

    public static void login(ParseResultCallBack back) {
        PlatformManager.getInstance().login(back);
    }
}
