/*
 * Connects the integration layer's lifecycle interface to the EvveNix platform SDK and sets that
 * SDK up. applicationOnCreate caches the privacy policy URL, starts game event reporting with
 * debug off, and initialises the platform application and router. initSDK sets log verbosity from
 * config, starts the network-check service, and may install a ConfigBean with a configured client
 * URL and app id. It then calls EvveNixPlatform.initSDK and forwards success, failure and account
 * switching. The stored activity is replaced in onCreate and later used by the network check and
 * onDestroy. Resume, pause and destroy are forwarded; the other lifecycle callbacks do nothing.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.constant.Constants;
import com.meltevia.integrate.interfaces.BackCallBack;
import com.meltevia.integrate.interfaces.InitCallBack;
import com.meltevia.integrate.interfaces.LifeCycleInterface;
import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.EvveNixGameEventPlatform;
import com.renlara.localbeans.PayResultBean;
import com.renlara.netcheck.NetCheckManager;
import com.renlara.parameters.ConfigBean;
import com.renlara.sdk.account.EvveNixPlatform;
import com.renlara.sdk.account.EvveNixPlatformApplication;
import com.renlara.sdk.common.cache.SharePreferencesCache;
import com.renlara.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description : 生命周期辅助类
 */
public class LifeCycleHelper implements LifeCycleInterface {

    /**
     * A single shared instance. The application and activity come from the first getInstance call,
     * and only activity changes afterwards, through onCreate.
     */
    private static LifeCycleHelper instance;
    private Application application;
    private Activity activity;

    /**
     * The arguments are used only when the instance is first created; later calls return the
     * existing instance and ignore them.
     */
    public static LifeCycleHelper getInstance(Application application, Activity activity) {
        if (instance == null) {
            synchronized (LifeCycleHelper.class) {
                instance = new LifeCycleHelper(application, activity);
            }
        }

        return instance;
    }

    private LifeCycleHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    @Override
    public void applicationInit(Application application) {
        //nothing to do
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Keeping the newest activity means onDestroy and the network check work on the latest
        // created activity, not the one given to getInstance.
        this.activity = activity;
    }

    @Override
    public void onStart() {
        //nothing to do
    }

    @Override
    public void onRestart() {
        //nothing to do
    }

    @Override
    public void onResume() {
        EvveNixPlatform.onResume();
    }

    @Override
    public void onPause() {
        EvveNixPlatform.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        //nothing to do
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //nothing to do
    }

    @Override
    public void onStop() {
        //nothing to do
    }

    @Override
    public void onDestroy() {
        // The network-check manager is torn down before the platform's own destroy hook runs.
        NetCheckManager.getInstance(activity).destroy();
        EvveNixPlatform.onDestory();
    }

    @Override
    public void applicationOnCreate(Application application) {
        // A null application skips all setup. The privacy URL is then not cached, and neither the
        // event platform nor the platform application is initialised.
        if (application != null) {
            //隐私用
            SharePreferencesCache.putString(Constants.APP_CONFIG_PROTOCOL_URL, MelteviaSDK.getData(application).getValue("privacyPolicyUrl"));

            //数据上报
            EvveNixGameEventPlatform.getInstance(application).setDebug(false);
            EvveNixGameEventPlatform.getInstance(application).initGameEvent();
            EvveNixPlatformApplication.getInstance().init(application);
            EvveNixPlatformApplication.getInstance().initRouter(application);

        }

    }

    @Override
    public void applicationAttachBaseContext(Context base) {
        //nothing to do
    }

    @Override
    public void activityAttachBaseContext(Context newBase) {
        //nothing to do
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {
        //nothing to do
    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {
        //nothing to do
    }


    /**
     * With an activity, the callback gets 1 and the platform's system exit dialog is shown.
     * Without one, it gets 0 and no dialog appears. mCallBack must not be null.
     */
    public void exit(Activity activity, BackCallBack mCallBack) {

        Log.e("exit", "exit");
        if (activity != null) {
            mCallBack.onResult(1);
            EvveNixPlatform.onBackPressedBySystemDialog(activity);
        } else {
            mCallBack.onResult(0);
        }
    }


    /**
     * Does nothing unless both UCConfigAppKey and UCConfigAppSecret are non-empty and an
     * application was captured. init uses the application, while custom data and registration go
     * through getInstance(activity).
     */
    private void initNetCheckSDK() {
        //七道网络测试初始化
        LogUtils.e("---> qd start ");
        String appKey = MelteviaSDK.getData(activity).getValue("UCConfigAppKey");
        String appSecret = MelteviaSDK.getData(activity).getValue("UCConfigAppSecret");
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
            if (application == null) {
                return;
            }

            NetCheckManager.getInstance(application).init(appKey, appSecret);

            // The optional custom data looks like
            // {"ips":["a"],"params":[{"k1":"v1"},{"k2":"v2"}]}. ips become a string list, and all
            // param objects are merged into one map, with later duplicate keys overwriting earlier
            // ones.
            String customData = MelteviaSDK.getData(activity).getValue("UCConfigCustomData");
            JSONArray customIps = null;
            JSONArray customAppParams = null;//替换的动态参数信息
            List<String> tmpIps = new ArrayList<>();
            Map<String, String> tmpParams = new HashMap<>();
            try {
                if (!TextUtils.isEmpty(customData)) {
                    JSONObject dataJson = new JSONObject(customData);
                    //跟进服务端IP域名情况设置
                    if (dataJson.has("ips")) {
                        customIps = dataJson.getJSONArray("ips");
                        for (int i = 0; i < customIps.length(); i++) {
                            tmpIps.add(customIps.getString(i));
                        }
                    }

                    //跟进实际上报、update等接口情况，按需配置并灵活替换
                    if (dataJson.has("params")) {
                        customAppParams = dataJson.getJSONArray("params");
                        for (int i = 0; i < customAppParams.length(); i++) {
                            JSONObject eachParam = customAppParams.getJSONObject(i);
                            Iterator<String> iterator = eachParam.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = eachParam.getString(key);
                                tmpParams.put(key, value);
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NetCheckManager.getInstance(activity).setCustomData(tmpIps, tmpParams);

            NetCheckManager.getInstance(activity).register();
        }
    }

    /**
     * 初始化SDK
     *
     * @param activity activity
     * @param callBack 回调
     */
    public void initSDK(final Activity activity, final InitCallBack callBack) {


        // Only the exact value 1 turns debug logging on; missing config turns it off.
        if (MelteviaSDK.getData(activity) != null) {

            if (MelteviaSDK.getData(activity).getValue("isDebug").equals("1")) {
                LogUtils.isDebug = true;
            } else {
                LogUtils.isDebug = false;
            }
        } else {
            LogUtils.isDebug = false;
        }
        // Any exception from the network-check setup is caught and discarded, so platform
        // initialisation still goes ahead.
        try {
            initNetCheckSDK();
        } catch (Exception e) {
            e.toString();
        }

        if (MelteviaSDK.getData(activity) != null) {
            String sdkClientUrl = MelteviaSDK.getData(activity).getValue("sdk_client_url");
            // Only a non-empty sdk_client_url replaces the shared ConfigBean; otherwise the
            // existing one is kept. A present but non-numeric meta_thirdAppId throws here, outside
            // any try block.
            if (!TextUtils.isEmpty(sdkClientUrl)) {
                LogUtils.e("---1");
                //路由载入
                LogUtils.e("动态配置的SDKURL " + sdkClientUrl);
                ConfigBean tmpConfigbean = new ConfigBean(activity);
                tmpConfigbean.setGameUrl(sdkClientUrl);
                String thirdAppId = MelteviaSDK.getData(activity).getValue("meta_thirdAppId");
                LogUtils.e("动态配置的appId " + thirdAppId);
                if (thirdAppId != null) {
                    tmpConfigbean.setAppId(Integer.parseInt(thirdAppId));
                }
                SDKFunctionHelper.getInstance().setConfigBean(tmpConfigbean);
            }
        }


        LogUtils.e("---2");

        // The caller's callback gets only success or fail. doSwitch runs SDKHelper.doSwitch(true),
        // and the order-check and account-registration callbacks do nothing.
        EvveNixPlatform.initSDK(activity, new com.renlara.interfaces.InitCallBack() {
            @Override
            public void initSuccess() {//初始化成功
                callBack.success();
                LogUtils.e("---> qd end ");
            }

            @Override
            public void initFail(String msg) {//初始化失败
                callBack.fail();
                LogUtils.e("---> qd end fail");
            }

            @Override
            public void initCheckOrderSuccess(PayResultBean payResultBean) {

            }

            @Override
            public void doSwitch() {//切换账号
                SDKHelper.doSwitch(true);
            }

            @Override
            public void registerAccount(String accountInfo) {
            }
        });
    }

}
