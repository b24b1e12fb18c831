/*
 * Holds framework-wide state in a single shared instance: the current Activity, the init, login
 * and debug flags, the channel type, config beans, the ad id and the Response. initHelper records
 * the Activity and marks the helper initialized only on its first call; later calls return at once
 * until isInit is cleared. On a back press, a flag in the init config chooses between an ad exit
 * screen and a confirm dialog that ends the process. logEvent and loginEvent send coded events to
 * the game event platform and swallow any exception. onDestroy drops the shared instance, so the
 * next getInstance starts from default values.
 */
package com.renlara;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.renlara.framework.AlertDialogActivity;
import com.renlara.gameEvent.EvveNixGameEventPlatform;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.helper.SDKInitHelper;
import com.renlara.interfaces.DoubleBtnCallBack;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.LoginConfig;
import com.renlara.manager.Response;
import com.renlara.net.img.ImageLoader;
import com.renlara.parameters.ConfigBean;
import com.renlara.sdk.utils.DateUtil;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.ui.AdExitActivity;
import com.renlara.util.ChannelType;

import java.util.List;

/**
 * frameWork 功能option接口
 * 这里开始处理Activity回调的接口
 */
public class SDKFunctionHelper {
    private String NOTINITTIP = "You are not init ,please init the SDK first!";

    private static SDKFunctionHelper instance;
    /** 是否直接调用功能性option接口，及不走渠道openOption，直接走frameWork */
    private boolean isUseFuncHelper = false;
    /**
     * Only stored and returned here; callers keep it up to date through setActivityNum.
     */
    private int activityNum;
    private boolean isInit = false;
    private boolean isDebug = false;
    private boolean isLogin = false;
    /**
     * Set through a setter that returns this, so it can be chained after getInstance.
     */
    private int channelType;

    private Activity activity;
    private Application application;
    private Response response;
    private ImageLoader imageLoader;
    private String adId;
    private ConfigBean configBean;
    private LoginConfig loginConfig;

    /**
     * 单例化对象
     *
     * @return
     */
    public static SDKFunctionHelper getInstance() {
        if (instance == null) {
            instance = new SDKFunctionHelper();
        }
        return instance;
    }

    /**
     * 初始化Activity 回调相关属性
     *
     * @param activity
     */
    private void initManager(Activity activity) {
        // isInit is set only after response has been assigned, so a true isInit from this path
        // means response is not null.
        setResponse(Response.getInstance());
        isInit = true;
    }

    private void sendExitBroadCast(Activity activity) {
        Intent intent = new Intent("_VA_com.pg.event.EVENT_ALL");
        intent.putExtra("type", 111111);
        activity.sendBroadcast(intent);
    }

    /**
     * 显示退出提示
     *
     * @param activity
     */
    private void showExitDialog(final Activity activity) {
        // With no Activity there is nothing to load strings from or show a dialog on, so it
        // returns.
        if (activity == null) {
            return;
        }
        // The four strings are looked up by resource name and passed in the order title, message,
        // cancel label, confirm label.
        AlertDialogActivity.createAndShow(activity.getApplicationContext().getString(ResourceUtil.getStringId(activity.getApplicationContext(), "txt_warn")),
                activity.getApplicationContext().getString(ResourceUtil.getStringId(activity, "txt_exit_tip")),
                activity.getApplicationContext().getString(ResourceUtil.getStringId(activity, "txt_cancel")),
                activity.getApplicationContext().getString(ResourceUtil.getStringId(activity, "txt_confirm")), new DoubleBtnCallBack() {
                    @Override
                    public void confirm() {
                        //关闭方法
                        activity.finish();
                        // Killing the process after finish makes confirm a full app exit, not just
                        // closing this screen; cancel changes nothing.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }


    public int getActivityNum() {
        return activityNum;
    }

    public String getAdId() {
        return adId;
    }

    public int getChannelType() {
        return channelType;
    }

    public ConfigBean getConfigBean() {
        // Built lazily from the stored activity; if no Activity has been set yet, the ConfigBean
        // is constructed with null.
        if (configBean == null) {
            configBean = new ConfigBean(this.getContext());
        }
        return configBean;
    }
    public Activity getContext() {
        return activity;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    public Response getResponse() {
        // The lazy fallback builds a new Response, while initManager uses Response.getInstance(),
        // so which object is returned depends on which ran first.
        if (response == null) {
            response = new Response();
        }
        return response;
    }

    /**
     * @param activity
     * @param resultCallBack 初始化回调结果
     */
    public void init(Activity activity, ParseResultCallBack resultCallBack) {
        SDKInitHelper.getInstance().init(activity, resultCallBack);
    }

    public SDKFunctionHelper initHelper(Activity activity) {
        // Once isInit is true, any later Activity passed here is ignored; setInit(false) or
        // onDestroy allows a fresh setup.
        if (isInit) {
            return this;
        }
        this.activity = activity;
        initManager(activity);

        return this;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isUseFuncHelper() {
        return isUseFuncHelper;
    }

    public void logEvent(Context context, String msg) {
        try{
            // Event code 10 is sent with msg in the init_event field and the current formatted
            // time; any exception, including one from getInstance, is swallowed.
            GameRoleBean roleBean = new GameRoleBean();
            roleBean.setInit_event(msg);
            EvveNixGameEventPlatform.getInstance(context).gameEvent(10,roleBean, DateUtil.getCurrentTimeFormat());
        } catch (Exception e) {}
    }

    public void loginEvent(Context context, String userId) {
        try{
            // Event code 3 is sent with the user id in the init_event field; failures are
            // swallowed just as in logEvent.
            GameRoleBean roleBean = new GameRoleBean();
            roleBean.setInit_event(userId);
            EvveNixGameEventPlatform.getInstance(context).gameEvent(3, roleBean,DateUtil.getCurrentTimeFormat());
        } catch (Exception e) {}

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onBackPressed(Activity activity) {
        // The Activity that received the back press becomes the stored context.
        this.activity = activity;
        // Reads the response field directly, so no Response is created here. The ad screen is
        // shown only when isHasPause parses as true ("true" in any case); "TRUE" shows it, while
        // "1", null or any missing link falls through to the dialog.
        if (this.response != null
                && (this.response.getInitConfigBean() != null)
                && (this.response.getInitConfigBean().getMessages() != null)
                && (this.response.getInitConfigBean().getMessages().getIsHasPause() != null)
                && (Boolean.parseBoolean(this.response.getInitConfigBean().getMessages().getIsHasPause()))) {
            AdExitActivity.createAndShow(activity);
        } else {
            showExitDialog(activity);
        }

    }

    public void onDestroy() {
        // Only the static reference is cleared; callers still holding the old object see its old
        // fields, and getInstance then builds a new one with default flags.
        instance = null;
    }

    public void onPause() {

    }

    public void onResume() {

    }
    
    public void setActivityNum(int activityNum) {
        this.activityNum = activityNum;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Returns this so the call can be chained.
     */
    public SDKFunctionHelper setChannelType(int channelType) {
        this.channelType = channelType;
        return this;
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setInit(boolean isInit) {
        // Setting false lets the next initHelper call store a new Activity and rerun initManager.
        this.isInit = isInit;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public void setLoginConfig(LoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setUseFuncHelper(boolean isUseFuncHelper) {
        this.isUseFuncHelper = isUseFuncHelper;
    }

    /**
     * Follows the same first-call-only rule as the single-argument initHelper, storing the
     * Activity and running initManager.
     */
    public SDKFunctionHelper initHelper(Activity activity, List<ChannelType> channelTypes) {
        if (isInit) {
            return this;
        }
        this.activity = activity;
        initManager(activity);
        return this;
    }
}
