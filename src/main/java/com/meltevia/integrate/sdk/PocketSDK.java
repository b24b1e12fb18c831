/*
 * Acts as a single shared front end that passes game calls (payment, login, game events, store
 * rating, account switching) and Android lifecycle callbacks on to helper singletons. The
 * Application is kept in a static field set by applicationInit or applicationOnCreate. The current
 * Activity is set by initSDK or onCreate. onPause, onResume, onDestroy and backPressed do nothing
 * until both are set. initSDK hands LifeCycleHelper a callback that, on success, reports
 * initialization and registers a personal-center listener, and on failure reports code -1.
 */
package com.meltevia.integrate.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.google.gson.Gson;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.helper.GameEventHelper;
import com.meltevia.integrate.helper.LifeCycleHelper;
import com.meltevia.integrate.helper.OverseasLoginHelper;
import com.meltevia.integrate.helper.OverseasPayHelper;
import com.meltevia.integrate.helper.SDKHelper;
import com.meltevia.integrate.interfaces.BackCallBack;
import com.meltevia.integrate.interfaces.InitCallBack;
import com.meltevia.integrate.interfaces.LifeCycleInterface;
import com.renlara.achievement.EvveNixAchievementPlatform;
import com.renlara.permissions.PermissionUtils;
import com.renlara.router.helper.PayCallAccountHelper;
import com.renlara.router.service.IOpenPersonalCenterCallBack;
import com.renlara.sdk.account.EvveNixPlatform;
import com.renlara.sdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LifeCycleInterface so the host can forward each Activity and Application callback
 * here; several of those callbacks are empty bodies.
 */
public class PocketSDK implements LifeCycleInterface {
    private static final String TAG = PocketSDK.class.getSimpleName();
    private static final int UNKNOWN_ERROR = 111101;
    private Gson gson;
    private static PocketSDK instance;
    /**
     * Static, so it survives across calls to getInstance and is shared with anything that reads it
     * before an Activity exists.
     */
    private static Application application;
    private SDKConfigData sdkParams;
    /**
     * Replaced on every initSDK and onCreate, so lifecycle forwarding always uses the most
     * recently recorded Activity.
     */
    private Activity activity;

    /**
     * 单例化对象
     *
     * @return
     */
    public static PocketSDK getInstance() {
        // Created on the first call and reused afterwards; the private constructor makes this the
        // only way to get an instance.
        if (instance == null) {
            instance = new PocketSDK();
        }
        return instance;
    }

    private PocketSDK() {
    }

    /**
     * 退出
     *
     * @param activity
     */
    public void exit(Activity activity) {

    }

    /**
     * 支付
     *
     * @param context
     * @param param
     */
    public void pay(Activity context, final PayParams param) {
        OverseasPayHelper.getInstance().pay(context, param);
    }

    public void openEvaluationSystem(Activity activity, String msg) {
        // Forwards only the Activity; the store page opened is chosen from the Activity's package
        // name.
        openEvaluation(activity);
    }

    /**
     * 跳转到Google 应用商店
     */
    private void openEvaluation(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        // resolveActivity returns null when no installed app handles the market scheme; the call
        // then does nothing instead of failing with ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }


    /**
     * 接入方初始化接口，渠道调用
     *
     * @param activity
     * @param sdk_params
     */
    public void initSDK(Activity activity, SDKConfigData sdk_params) {
        // Config, Gson and Activity are stored before initialization starts, so callbacks fired
        // during it already see a non-null activity.
        this.sdkParams = sdk_params;
        gson = new Gson();
        this.activity = activity;
        initSDK(activity);
    }

    /**
     * 欧美海外SDK 初始化
     *
     * @param activity
     */
    private void initSDK(final Activity activity) {
        //调用第三方海外SDK初始化
        LifeCycleHelper.getInstance(application, activity).initSDK(activity, new InitCallBack() {
            @Override
            public void success() {
                // Success is reported first; the personal-center listener is registered only on
                // this path, so a failed init leaves none registered.
                SDKHelper.initSuccess();
                PayCallAccountHelper.getInstance().setOpenPersonalCenterCallBack(new IOpenPersonalCenterCallBack() {
                    @Override
                    public void onSuccess(int errorCode) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("errorCode", errorCode);
                            String msg = null;
                            // errorCode 0 gives "account has changed "; any other value, for
                            // example 2, gives "account no change".
                            if (0 == errorCode) {
                                //账号变化
                                msg = "account has changed ";
                            } else {
                                msg = "account no change";
                            }
                            // The JSON object is built only for the log line; the listener
                            // receives the raw code and message.
                            jsonObject.put("errorMsg", msg);
                            LogUtils.e("openCustomerServiceCallback " + jsonObject.toString());
                            SDKHelper.openPersonalCenterCallback(errorCode, msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                LogUtils.e("渠道初始化结束，返回给中间层成功");
            }

            @Override
            public void fail() {
                // Failure is always reported as -1 with a fixed message, whatever caused it.
                SDKHelper.initFail(-1, "unkown");
            }
        });
    }

    /**
     * 游戏调用loginCallback ,渠道执行loginSuccess
     */
    public void loginSuccess(LoginResult loginResult, LoginExCallback loginCallback) {
        // The game supplies the login result and its own callback; the helper decides how the
        // channel side completes the login.
        OverseasLoginHelper.getInstance().loginSuccess(loginResult, loginCallback);
    }

    /**
     * 游戏事件
     *
     * @param activity
     * @param params
     * @param customInfo 自定义事件
     */
    public void gameEvent(Activity activity, SubmitExtraDataParams params, String customInfo) {
        GameEventHelper.getInstance().gameEvent(activity, params, customInfo);
    }

    /**
     * 设置游戏内悬浮窗的可见状态
     *
     * @param context
     * @param visible
     */
    public void setFloatVisible(Activity context, boolean visible) {
    }

    /**
     * 自动登录
     *
     * @param activity
     */
    public void autoLogin(Activity activity) {
        OverseasLoginHelper.getInstance().autoLogin(activity);
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Refreshing activity here lets the guarded onPause, onResume and onDestroy forward to the
        // current screen.
        this.activity = activity;
        LifeCycleHelper.getInstance(application, activity).onCreate(activity, savedInstanceState);
    }

    @Override
    public void onPause() {
        // Both application and activity must be set; if either is still null, the pause is
        // silently dropped.
        if (application == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        LifeCycleHelper.getInstance(application, activity).onPause();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // Same guard as onPause: without an Application and an Activity, nothing is forwarded.
        if (application == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        LifeCycleHelper.getInstance(application, activity).onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Same guard; a destroy arriving before setup is ignored.
        if (application == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        LifeCycleHelper.getInstance(application, activity).onDestroy();
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Assigned before the helper call so that the helper receives this Application rather than
        // a stale or null one.
        PocketSDK.application = application;
        LifeCycleHelper.getInstance(application, activity).applicationOnCreate(application);

    }

    @Override
    public void activityAttachBaseContext(Context newBase) {
        // Passes whatever application and activity are stored at this moment; this method sets
        // neither.
        LifeCycleHelper.getInstance(application, activity).activityAttachBaseContext(newBase);
    }

    @Override
    public void applicationAttachBaseContext(Context base) {
        // This method does not set application, so the helper gets it only if applicationInit or
        // applicationOnCreate has already run.
        LifeCycleHelper.getInstance(application, activity).applicationAttachBaseContext(base);
    }

    @Override
    public void applicationInit(Application app) {
        application = app;
        // Stores the Application and then installs MultiDex on it.
        MultiDex.install(app);
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to all three receivers in this order, whatever the request code; each
        // decides for itself whether the code is its own.
        EvveNixPlatform.onActivityResult(requestCode, resultCode, data);
        EvveNixAchievementPlatform.onActivityResult(requestCode, resultCode, data);
        PermissionUtils.getInstance().onActivityResult(requestCode,resultCode,data);
    }


    /**
     * Exit is handled by LifeCycleHelper with the given callback; if either guard returns early,
     * backCallBack is never called.
     */
    public void backPressed(BackCallBack backCallBack) {
        if (application == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        LifeCycleHelper.getInstance(application, activity).exit(activity, backCallBack);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to PermissionUtils, which matches them by request code.
        PermissionUtils.getInstance().onRequestPermissionsResult(requestCode,permissions, grantResults);
    }

    public void showLogin(Activity activity, int channel) {
        // The channel number is passed through unchanged to pick the login method.
        OverseasLoginHelper.getInstance().showLogin(activity, channel);
    }

    public void switchAccount(Activity activity, int channel) {
        // Like showLogin, the channel number picks which account type to switch to.
        OverseasLoginHelper.getInstance().switchAccount(activity, channel);
    }
}
