/*
 * Forwards game analytics events to one shared AnalysisEventManager. init reads app, package,
 * debug and attribution keys from SDKConfigData into an AdConfigBean and hands it to the manager
 * once. The event methods then turn game calls into manager calls: they parse JSON extra info for
 * loading and custom events, and they drop events whose required fields are empty. Only init reads
 * or sets isInit; every other method forwards whether or not init has succeeded. Parse and
 * validation failures are logged, not thrown.
 */
package com.renlara.internal.plugins;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.plugin.analysis.AnalysisEventManager;
import com.renlara.plugin.analysis.bean.AdConfigBean;
import com.renlara.plugin.analysis.bean.AppInfo;
import com.renlara.sdk.common.util.LogUtils;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisPlugin {
    /**
     * Fetched once in the private constructor, so every call on the singleton reaches the same
     * manager.
     */
    private final AnalysisEventManager analysisEventManager;
    //单例
    private static volatile AnalysisPlugin instance = null;
    /**
     * Set only after initAnalysis returns without throwing, so a failed init leaves it false and
     * init can be called again.
     */
    private boolean isInit = false;

    private AnalysisPlugin() {
        analysisEventManager = AnalysisEventManager.getInstance();
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to the
     * unlocked first check, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static AnalysisPlugin getInstance() {
        if (instance == null) {
            synchronized (AnalysisPlugin.class) {
                if (instance == null) {
                    instance = new AnalysisPlugin();
                }
            }
        }
        return instance;
    }

    public void init(Application application, SDKConfigData sdkConfigData) {
        if (isInit) return;
        try {
            String appId = sdkConfigData.getValue("appId");
            String packageId = sdkConfigData.getValue("packageId");
            AdConfigBean adConfigBean = new AdConfigBean(new AppInfo(appId, packageId));
            // A missing isDebug defaults to "0"; only the exact string "1" turns debug on, so
            // "true" or "01" leave it off.
            boolean isDebug = Objects.equals(sdkConfigData.getValue("isDebug", "0"), "1");
            adConfigBean.setDebug(isDebug);
            adConfigBean.setAdjustSecret(sdkConfigData.getValue("adjust_secret"));
            adConfigBean.setAdjustToken(sdkConfigData.getValue("adjust_apptoken"));
            adConfigBean.setAppsFlyerKey(sdkConfigData.getValue("appsflyerDevKey"));
            adConfigBean.setFacebookId(sdkConfigData.getValue("meta_facebook_id"));
            adConfigBean.setGoogleId(sdkConfigData.getValue("mediaGoogleGameId"));
            analysisEventManager.initAnalysis(application, adConfigBean);
            isInit = true;
            LogUtils.d("initAnalysisPlugin success");
        } catch (Exception e) {
            LogUtils.e("initAnalysisPlugin error:" + e);
        }
    }

    //隐私事件接口
    public void onEventPrivacyState(boolean isRefuse) {
        analysisEventManager.onEventPrivacyState(isRefuse);
    }

    //初始化事件接口
    public void onEventInit() {
        analysisEventManager.onEventInit();
    }

    //加载事件接口
    public void onEventLoading(String exInfo) {
        try {
            // exInfo must be a JSON object with a "loading" key, e.g. {"loading":"res_done"}
            // reports "res_done"; malformed JSON or a missing key is logged and nothing is
            // reported.
            JSONObject jsonObject = new JSONObject(exInfo);
            analysisEventManager.onEventLoading(jsonObject.getString("loading"));
        } catch (JSONException e) {
            LogUtils.e("report loading event failed:" + e);
        }
    }

    //登录事件接口
    public void onEventLogin(boolean isFirstLogin, String gameUserId) {
        // A first login is reported only as a registration, not also as a login.
        if (isFirstLogin) {
            analysisEventManager.onEventRegister(gameUserId);
        } else {
            analysisEventManager.onEventLogin(gameUserId);
        }
    }

    //账号升级事件接口
    public void onEventUpdateAccount(String gameUserId) {
        analysisEventManager.onEventUpgrade(gameUserId);
    }

    //创建角色事件接口
    public void onEventCreateGameRole(String roleId, String roleName) {
        analysisEventManager.onEventCreateRole(roleId, roleName);
    }

    //进入游戏事件接口
    public void onEventEnterGame(String gameZoneId, String roleId) {
        analysisEventManager.onEventEnterGame(gameZoneId,roleId);
    }

    //完成新手教程事件接口
    public void onEventCompletedTutorial(Bundle bundle) {
        analysisEventManager.onEventCompletedTutorial(bundle);
    }

    //升级事件接口
    public void onEventUpdateLevel(int level, String roleId) {
        analysisEventManager.onEventLevelUp(level, roleId);
    }

    //游戏支付事件接口
    public void onEventPay(PayParams params) {
        String currency = params.getCoinType();
        String money = params.getMoney();
        String gameOrderId = params.getTransactionId();
        // Currency, amount and order id must all be non-empty; otherwise the purchase is logged
        // and not reported.
        if (!TextUtils.isEmpty(currency) && !TextUtils.isEmpty(money) && !TextUtils.isEmpty(gameOrderId)) {
            analysisEventManager.onPayEvent(currency, money, gameOrderId);
        } else {
            LogUtils.e("currency or money or gameOrderId is null !");
        }
    }

    //自定义事件接口
    public void onEventCustom(int event, String exInfo) {
        // A null or empty exInfo drops the event, whatever its code.
        if (TextUtils.isEmpty(exInfo)) return;
        Bundle bundle = new Bundle();
        switch (event) {
            // Code 9999 expects JSON with eventToken, eventName and eventDescribe; the token picks
            // the tracked event, and the other two go into the bundle, as empty strings when
            // missing.
            case 9999:
                try {
                    JSONObject jsonObject = new JSONObject(exInfo);
                    String eventToken = jsonObject.optString("eventToken");
                    String eventName = jsonObject.optString("eventName");
                    String eventDescribe = jsonObject.optString("eventDescribe");
                    if (!TextUtils.isEmpty(eventToken)) {
                        LogUtils.d("track by ad custom event:" + eventToken);
                        bundle.putString("eventName", eventName);
                        bundle.putString("eventDescribe", eventDescribe);
                        analysisEventManager.onEventCustom(eventToken, bundle);
                    }
                } catch (Exception e) {
                    LogUtils.e("report custom event failed:" + e);
                }
                break;
            // Codes 1070 and 1080 share one path: "content" is the event name, and "subContent" is
            // a JSON object encoded as a string whose keys are copied into the bundle as strings.
            // For {"content":"stage_clear","subContent":"{\"stage\":3}"} the manager gets
            // "stage_clear" with stage="3".
            case 1070:
            case 1080:
                try {
                    JSONObject jsonObject = new JSONObject(exInfo);
                    String content = jsonObject.optString("content");
                    String subContent = jsonObject.optString("subContent");
                    if (!TextUtils.isEmpty(subContent)) {
                        // A subContent that is not valid JSON throws here, so the whole event is
                        // dropped even when content is set.
                        JSONObject subJsonObject = new JSONObject(subContent);
                        Iterator<String> iterator = subJsonObject.keys();
                        while (iterator.hasNext()) {
                            String k = iterator.next();
                            bundle.putString(k, subJsonObject.optString(k));
                        }
                    }
                    // Without content nothing is reported, even if subContent filled the bundle.
                    if (!TextUtils.isEmpty(content)) {
                        analysisEventManager.onEventCustom(content, bundle);
                    }
                } catch (Exception e) {
                    LogUtils.e("report clearance event failed:" + e);
                }
                break;
            default:
                break;

        }
    }

    /**
     * The lifecycle methods forward straight to the manager and keep no state here.
     */
    public void onCreate() {
        analysisEventManager.onCreate();
    }

    public void onResume() {
        analysisEventManager.onResume();
    }

    public void onPause() {
        analysisEventManager.onPause();
    }
}
