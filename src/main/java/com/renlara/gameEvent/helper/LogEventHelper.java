/*
 * Routes game, account and payment events to Firebase, Facebook, Adjust, AppsFlyer and RData,
 * using a per-app event mapping fetched from a server. When the privacy flag is set, init reads
 * the SDK config, sets up the platform clients and gets the advertising id in the background; that
 * callback posts a signed request for the mapping. onComplete stores the mapping entries, marks
 * the status as succeeded and replays events that were cached while the mapping was missing. The
 * typed gameEvent overloads turn role or payment beans into direct platform calls plus a named
 * event, and the named path looks up each platform's token through searchEventData.
 */
package com.renlara.gameEvent.helper;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlara.gameEvent.EvveNixGameEventPlatform;
import com.renlara.gameEvent.Utils.HttpNetWork;
import com.renlara.gameEvent.bean.EventData;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.gameEvent.bean.PayGameEventBean;
import com.renlara.gameEvent.services.EventInterface;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.cache.SharePreferencesCache;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.utils.HttpNetWorkBase;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.utils.OverseaDeviceUtil;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.utils.interfaces.AdIdCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that serves as the EventInterface implementation and as the HTTP callback for its own
 * mapping request, so onComplete and onFault always refer to the request started in
 * getEventNameAndValue.
 */
public class LogEventHelper implements EventInterface, HttpNetWorkBase.HttpConnectionCallback {

    private FirebaseAnalytics firebaseAnalytics;
    private AppEventsLogger logger;
    private Context context;
    private String url;
    private String appKey;
    private String adid;
    private String packageId;
    private String appId;
    /**
     * These start empty, so initAdjust and initAppsFlyer return early unless getConfigData sets
     * them from the config.
     */
    private String adjust_apptoken = "";
    private String adjust_secret = "";
    private String afDevKey = "";

    /**
     * Mapping entries from the server, each with a key, a type and a token; onComplete appends to
     * this list, and searchEventData returns the first match.
     */
    private List<EventData> eventDataList = new ArrayList<>();
    private static LogEventHelper instance;

    /**
     * Holds named events sent before the mapping loads, keyed by event name, so a second event
     * with the same name replaces the first one's params; clearCache replays these entries and
     * empties the map.
     */
    private Map<String, Bundle> mCacheContainer = new HashMap<>();
    /**
     * Counts mapping requests that failed in a row; retryGet reads it, and a successful response
     * resets it to zero.
     */
    private volatile int sendNetCount = 0;
    // 初始化未执行
    public static final int STATUS_DEFAULT = 0;
    // 初始化中
    public static final int STATUS_START = 1;
    // 初始化成功
    public static final int STATUS_SUCCEED = 2;
    /**
     * Moves from DEFAULT to START when a request goes out, then to SUCCEED on code 200 or back to
     * DEFAULT on failure; the named gameEvent overloads cache events until this reaches SUCCEED.
     */
    private int mGetConfigStatus = STATUS_DEFAULT;
    /**
     * Stays null unless initAppsFlyer ran with a non-empty dev key, and each AppsFlyer call in
     * this class checks it first.
     */
    private AppsFlyerLib mAppsFlyerLib;

    private LogEventHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized lazy creation; only the context passed on the first call is kept, and the
     * contexts passed on later calls are ignored.
     */
    public synchronized static LogEventHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogEventHelper(context);
        }
        return instance;
    }

    public void setPushToken(String token) {
        Adjust.setPushToken(token, context);
    }

    @Override
    public void init() {
        // Nothing is set up until the privacy flag is stored as true, so every tracker field stays
        // null and events stay cached until init runs again after consent.
        boolean isPrivacyPolicyState = SharePreferencesCache.getBoolean("is_privacy_policy_state", false);
        if (!isPrivacyPolicyState) {
            return;
        }
        // Must run before initAdjust, initAppsFlyer and the mapping request, because they read the
        // tokens, keys and URL it sets.
        getConfigData();
        //获取谷歌广告id
        OverseaDeviceUtil.getAdidAsy(context, new AdIdCallBack() {
            @Override
            public void finish(String msg) {
                // The mapping request is sent only from this callback, so the request body's
                // deviceNo carries this id.
                adid = msg;
                Map<String, Object> extraDeviceInfo = new HashMap<>();
                extraDeviceInfo.put("googleId", adid);
                DeviceUtils.appendDevice(extraDeviceInfo);

                LogUtils.d("getAdidAsy finish: " + msg);
                getEventNameAndValue();
            }
        });
        if (context != null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            logger = AppEventsLogger.newLogger(context);
            initAdjust();
            initAppsFlyer();
        }
    }

    private void initAppsFlyer() {
        if (TextUtils.isEmpty(afDevKey)) {
            LogUtils.e("afDevKey is null");
            return;
        }
        LogUtils.e("init appsflyer");
        // The returned instance is stored so the gameEvent methods can check for null before
        // calling AppsFlyer; the start call reuses the shared singleton.
        mAppsFlyerLib = AppsFlyerLib.getInstance().init(afDevKey, null, context);
        AppsFlyerLib.getInstance().start(context);
    }

    private void initAdjust() {
        String appToken = adjust_apptoken;
        String kstr_1 = null;
        String kstr_2 = null;
        String kstr_3 = null;
        String kstr_4 = null;
        String kstr_5 = null;
        if (context == null) {
            return;
        }
        // A debug platform sends events to Adjust's sandbox environment; otherwise they go to
        // production.
        boolean enableSdkTest = EvveNixGameEventPlatform.getInstance(context).isDebug();
        try {
            String environment;
            if (enableSdkTest) {
                environment = AdjustConfig.ENVIRONMENT_SANDBOX;
            } else {
                environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
            }
            if (TextUtils.isEmpty(adjust_secret)) {
                return;
            }
            // Full-width commas are turned into ASCII commas, so a secret typed with either
            // separator splits the same way; the field itself is rewritten.
            if (adjust_secret.contains("，")) {
                adjust_secret = adjust_secret.replace("，", ",");
            }
            if (adjust_secret.contains(",")) {
                String[] secretId = adjust_secret.split(",");
                // The secret has to split into exactly five parts; any other count leaves the
                // parts null, and the check below then returns without starting Adjust.
                if (secretId.length == 5) {
                    kstr_1 = secretId[0].trim();
                    kstr_2 = secretId[1].trim();
                    kstr_3 = secretId[2].trim();
                    kstr_4 = secretId[3].trim();
                    kstr_5 = secretId[4].trim();
                }
                if (TextUtils.isEmpty(appToken) || TextUtils.isEmpty(kstr_1) || TextUtils.isEmpty(kstr_2) || TextUtils.isEmpty(kstr_3) || TextUtils.isEmpty(kstr_4) || TextUtils.isEmpty(kstr_5)) {
                    return;
                }
                AdjustConfig adjustConfig = new AdjustConfig(context, appToken, environment, true);
                adjustConfig.setLogLevel(LogLevel.VERBOSE);
                // Each part must parse as a long; a part such as "12a" throws
                // NumberFormatException, which the catch below logs, and Adjust is not started.
                adjustConfig.setAppSecret(Long.parseLong(kstr_1), Long.parseLong(kstr_2), Long.parseLong(kstr_3), Long.parseLong(kstr_4), Long.parseLong(kstr_5));
                Adjust.onCreate(adjustConfig);
            }
        } catch (Exception e) {
            Log.e("EvveNix", "You must extends EvveNixPlatformApplication in your Application class");
        }
    }

    /**
     * Copies the app's settings from the SDK config data; if that returns null, all the fields
     * keep their current values.
     */
    private void getConfigData() {
        try {
            SDKConfigData configData = MelteviaSDK.getData(context.getApplicationContext());
            if (configData != null) {
                url = configData.getValue("gameUrl");
                appKey = configData.getValue("appKey");
                packageId = configData.getValue("packageId");
                appId = configData.getValue("appId");
                adjust_apptoken = configData.getValue("adjust_apptoken");
                adjust_secret = configData.getValue("adjust_secret");
                afDevKey = configData.getValue("afDevKey");
            }
        } catch (Exception e) {
            // Only these four fields are cleared on failure; the Adjust and AppsFlyer settings
            // keep their earlier values, empty by default.
            url = "";
            appKey = "";
            packageId = "";
            appId = "";
        }
    }

    @Override
    public void gameEvent(int type, GameRoleBean roleInfo, String createTime) {
        LogUtils.d("type: " + type + ", createTime: " + createTime);
        try {
            String eventKey = null;
            // Set to false whenever a fixed AppsFlyer event is logged below, so the named path
            // does not send a second, mapped AppsFlyer event for the same action.
            boolean isReportAppsFlyer = true;
            Bundle params = new Bundle();
            params.putString("userId", roleInfo.getUserId());
            params.putString("roleId", roleInfo.getRoleId());
            params.putString("gameZoneId", roleInfo.getGameZoneId());
            params.putString("createTime", createTime);
            params.putString("status", roleInfo.getInit_event());
            params.putString("isSuccess", roleInfo.getInit_event());
            params.putString("appId", appId);
            // Events arriving before the event list is loaded go on to the string-keyed gameEvent,
            // which caches them. Once loaded, an empty event list drops them here.
            if (mGetConfigStatus == STATUS_SUCCEED && (eventDataList == null || eventDataList.isEmpty())) {
                return;
            }
            switch (type) {
                case 0:
                    eventKey = "createRole";
                    break;
                case 1:
                    eventKey = "enterGame";
                    params.putInt("level", roleInfo.getLevel());
                    break;
                case 2:
                    params.putInt("level", roleInfo.getLevel());
                    // The key includes the level, so level 5 becomes "level5" and needs its own
                    // mapping entry to reach Adjust, Facebook or Firebase.
                    eventKey = "level" + roleInfo.getLevel();
                    firebaseAnalytics.logEvent("level_up", null);
                    break;
                case 3:
                    eventKey = "login";
                    firebaseAnalytics.logEvent("login", null);
                    if (mAppsFlyerLib != null) {
                        isReportAppsFlyer = false;
                        mAppsFlyerLib.logEvent(context, "af_login", null);
                    }
                    break;
                case 5:
                    eventKey = "register";
                    if (logger != null) {
                        Bundle params1 = new Bundle();
                        params1.putString("fb_currency", "USD");
                        params1.putString("userId", roleInfo.getUserId());
                        logger.logEvent("fb_mobile_complete_registration", params1);
                    }
                    firebaseAnalytics.logEvent("sign_up", null);
                    if (mAppsFlyerLib != null) {
                        isReportAppsFlyer = false;
                        Map<String, Object> eventValue = new HashMap<>();
                        eventValue.put("af_registration_method", roleInfo.getUserId());
                        mAppsFlyerLib.logEvent(context, "af_complete_registration", eventValue);
                    }
                    break;
                case 7:
                    eventKey = "completedTutorial";
                    if (logger != null) {
                        logger.logEvent("fb_mobile_tutorial_completion");
                    }
                    if (mAppsFlyerLib != null) {
                        isReportAppsFlyer = false;
                        mAppsFlyerLib.logEvent(context, "af_tutorial_completion", null);
                    }
                    break;
                case 9:
                    eventKey = "loading";
                    searchEventData("loading");
                    params.putString("createTime", createTime);
                    params.putString("loading", roleInfo.getLoading());
                    break;
                case 10:
                    eventKey = "initEvent";
                    params.putString("createTime", createTime);
                    params.putString("initStatus", roleInfo.getInit_event());
                    break;
                case 11:
                    eventKey = "upgrade";
                    if (mAppsFlyerLib != null) {
                        isReportAppsFlyer = false;
                        Map<String, Object> eventValue = new HashMap<>();
                        eventValue.put("userId", roleInfo.getUserId());
                        mAppsFlyerLib.logEvent(context, "af_visitor_to_regular", eventValue);
                    }
                    break;
            }
            if (!TextUtils.isEmpty(eventKey)) {
                // Events that go into the cache keep only their name and params, so on replay they
                // go through the two-argument overload, which does include AppsFlyer.
                gameEvent(eventKey, params,isReportAppsFlyer);
            }
        } catch (Exception e) {
            // Any exception while building or sending is caught and printed here, so the caller
            // never sees it and the event is dropped.
            e.printStackTrace();
        }

    }

    @Override
    public void gameEvent(int type, PayGameEventBean eventBean, String createTime) {
        if (eventBean == null) {
            return;
        }
        try {
            LogUtils.d("start track payment event: " + JsonUtils.toJson(eventBean));
            // only successful payments are reported
            if (type != 4) {
                return;
            }
            if (logger != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_currency", eventBean.getCurrency());
                bundle.putString("fb_content_id", eventBean.getGameOrderId());
                bundle.putString("fb_content", eventBean.getStatus());
                // A money value that does not parse, or a currency code that Currency rejects,
                // throws here, and the catch skips every later platform for this payment.
                double valueToSum = Double.parseDouble(eventBean.getMoney());
                logger.logPurchase(BigDecimal.valueOf(valueToSum), Currency.getInstance(eventBean.getCurrency()), bundle);
            }

            if (firebaseAnalytics != null) {
                Bundle firebaseParams = new Bundle();
                firebaseParams.putString("transaction_id", eventBean.getGameOrderId());
                firebaseParams.putString("price", eventBean.getMoney());
                firebaseAnalytics.logEvent("purchase", firebaseParams);
            }

            if (mAppsFlyerLib != null) {
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_currency", eventBean.getCurrency());
                eventValue.put("af_revenue", eventBean.getMoney());
                AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValue);
            }
            // The mapped event is built only when money is non-empty; its money, currency and
            // gameOrderId keys later set the Adjust revenue and order id.
            if (!TextUtils.isEmpty(eventBean.getMoney())) {
                Bundle params = new Bundle();
                params.putString("money", eventBean.getMoney());
                params.putString("currency", eventBean.getCurrency());
                params.putString("gameOrderId", eventBean.getGameOrderId());
                params.putString("createTime", createTime);
                EventData eventData = searchEventData("pay");
                if (eventData != null) {
                    gameEvent(eventData.getEventKey(), params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private EventData searchEventData(String eventKey) {
        // Looks up an entry of type "999" only.
        return searchEventData(eventKey, "999");
    }

    /**
     * Returns the first entry in list order whose key matches and whose type is either the
     * requested one or "999". For example, with [loading/999, loading/1], a search for ("loading",
     * "1") returns the "999" entry because it comes first. Returns null for an empty list or when
     * nothing matches.
     */
    private EventData searchEventData(String eventKey, String eventType) {
        if (eventDataList == null || eventDataList.isEmpty()) {
            return null;
        }
        EventData eventData = null;
        for (EventData data : eventDataList) {
            if (data == null) {
                continue;
            }
            String key = data.getEventKey();
            String type = data.getEventType();
            if (eventKey.equals(key) && eventType.equals(type)) {
                eventData = data;
                break;
            }
            if (eventKey.equals(key) && "999".equals(type)) {
                eventData = data;
                break;
            }
        }
        return eventData;
    }

    @Override
    public void gameEvent(String eventName, Bundle params) {
        if (mGetConfigStatus != STATUS_SUCCEED) {
            LogUtils.d("未获取到事件列表配置，将事件放入缓存");
            mCacheContainer.put(eventName, params);
            return;
        }
        LogUtils.d(String.format("eventName:%s, params: %s", eventName, "" + params));
        trackByFirebase(eventName, params);
        trackByFacebook(eventName, params);
        trackByAdjustToken(eventName, params);
        trackByAppsFlyer(eventName, params);
    }
    /**
     * Same as the two-argument overload, except that AppsFlyer is skipped when the caller has
     * already logged a fixed AppsFlyer event.
     */
    public void gameEvent(String eventName, Bundle params,boolean isReportAppsFlyer) {
        if (mGetConfigStatus != STATUS_SUCCEED) {
            LogUtils.d("未获取到事件列表配置，将事件放入缓存");
            mCacheContainer.put(eventName, params);
            return;
        }
        LogUtils.d(String.format("eventName:%s, params: %s", eventName, "" + params));
        trackByFirebase(eventName, params);
        trackByFacebook(eventName, params);
        trackByAdjustToken(eventName, params);
        if (isReportAppsFlyer){
            trackByAppsFlyer(eventName, params);
        }
    }

    private void trackByAppsFlyer(String eventName, Bundle params) {
        if (params == null) {
            return;
        }
        try {
            // Sends the params unchanged to AppsFlyer under the token of the type-"2" entry (or a
            // "999" entry for the same key); without a matching entry, nothing is sent.
            EventData eventData = searchEventData(eventName, "2");
            if (eventData != null) {
                String event = eventData.getEventToken();
                Set<String> keys = params.keySet();
                Map<String, Object> eventValue = new HashMap<>();
                for (String key : keys) {
                    Object value = params.get(key);
                    eventValue.put(key, value);
                }
                if (mAppsFlyerLib != null) {
                    mAppsFlyerLib.logEvent(context, event, eventValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the role fields to the caller's bundle, which therefore must be non-null and is changed
     * in place, and then follows the normal named-event path.
     */
    public void gameEvent(String eventName, GameRoleBean roleBean, Bundle params) {
        params.putString("roleId", roleBean.getRoleId());
        params.putInt("level", roleBean.getLevel());
        params.putInt("vipLevel", roleBean.getVipLevel());
        params.putString("gameZoneId", roleBean.getGameZoneId());
        params.putString("roleName", roleBean.getRoleName());
        gameEvent(eventName, params);
    }

    /**
     * Goes straight to RData, without the status check and without caching.
     */
    public void gameEventByRData(String eventName, Bundle params) {
        trackByRData(eventName, params);
    }

    private void trackByAdjustToken(String eventName, Bundle params) {
        if (params != null) {
            // Type "1" entries supply the Adjust event token; each param becomes a string callback
            // parameter, so a null value is sent as "null".
            EventData eventData = searchEventData(eventName, "1");
            if (eventData != null) {
                AdjustEvent adjustEvent = new AdjustEvent(eventData.getEventToken());
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    Object value = params.get(key);
                    adjustEvent.addCallbackParameter(key, "" + value);
                }
                String gameOrderId = params.getString("gameOrderId");
                if (!TextUtils.isEmpty(gameOrderId)) {
                    adjustEvent.setOrderId(gameOrderId);
                }
                String money = params.getString("money");
                String currency = params.getString("currency");
                // Revenue is set only when both fields are present; money "4.99" with currency
                // "USD" becomes setRevenue(4.99, "USD"), and a money value that does not parse
                // throws out of this method.
                if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(currency)) {
                    adjustEvent.setRevenue(Double.parseDouble(money), currency);
                }
                trackByAdjust(adjustEvent);
            }
        }
    }

    private void trackByAdjust(AdjustEvent event) {
        if (event != null) {
            Adjust.trackEvent(event);
        }
    }

    private void trackByFacebook(String eventName, Bundle params) {
        if (params == null) {
            return;
        }
        try {
            EventData eventData = searchEventData(eventName, "3");
            if (eventData != null) {
                // Facebook event names are "e" followed by the type-"3" token, so token "12" is
                // logged as "e12"; completedTutorial is sent as the standard tutorial event
                // instead.
                String event = "e" + eventData.getEventToken();
                if (logger != null) {
                    if ("completedTutorial".equals(eventName)){
                        event = "fb_mobile_tutorial_completion";
                    }
                    logger.logEvent(event, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackByFirebase(String eventName, Bundle params) {
        if (params == null) {
            return;
        }
        try {
            EventData eventData = searchEventData(eventName, "4");
            if (eventData != null) {
                // Uses the same "e" prefix with the type-"4" token, so token "7" is logged to
                // Firebase as "e7".
                String event = "e" + eventData.getEventToken();
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent(event, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackByRData(String eventName, Bundle params) {
        LogUtils.d("trackByRData eventName: " + eventName + ", " + params);
        try {
            Map<String, Object> param = new HashMap<>();
            // A null bundle throws here and is caught, so nothing is sent to RData.
            Set<String> keys = params.keySet();
            for (String key : keys) {
                Object value = params.get(key);
                param.put(key, value);
            }
            RDataEvent rDataEvent = new RDataEvent(eventName, param);
            RData.trackEvent(rDataEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getEventNameAndValue() {
        // Lets only one request be in flight; onComplete and onFault move the status out of START
        // before any retry.
        if (mGetConfigStatus == STATUS_START) {
            return;
        }
        mGetConfigStatus = STATUS_START;
        Map<String, Object> map = new HashMap<>();
        // The fields must be added before signing, because the signature covers the map's
        // contents.
        mergeMap1(map);
        sign(map);
        HttpNetWork.asyncConnectWithoutDialog(context, url + "config-sdk/road7/config/event/get", map, HttpNetWorkBase.HttpMethod.POST, this);
    }

    private void mergeMap1(Map<String, Object> map) {
        map.put("appId", appId);
        map.put("source", 1);
        map.put("eventType", 0);
        map.put("packageId", packageId);
        // Sends 1 when not on Wi-Fi and 0 when on Wi-Fi.
        map.put("network", !NetWorkUtils.isWifiConnect() ? 1 : 0);
        map.put("model", Build.MODEL);
        map.put("operatorOs", "android" + Build.VERSION.RELEASE);
        map.put("deviceNo", adid);
        map.put("device", DeviceUtils.getDeviceInfo());
        map.put("packageName", OverseaDeviceUtil.getPackageName(context));
        map.put("version", OverseaDeviceUtil.getVersion(context));
        map.put("sdkVersion", "1.3.9");
        map.put("clientTime", DateUtils.getCurrentTimeFormat());
        map.put("exInfo", "");
    }

    /**
     * The signature is the MD5 of the code generated from the map, followed by appKey; it is
     * stored under "sign" after the code is computed, so the "sign" entry itself is not covered.
     */
    private Map<String, Object> sign(Map<String, Object> map) {
        StringBuilder md5Str = new StringBuilder();
        String code = CryptogramUtils.genCode(map);
        md5Str.append(code);
        md5Str.append(appKey);
        map.put("sign", CryptogramUtils.encryptMD5(md5Str.toString()));
        return map;
    }

    @Override
    public void onComplete(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Any code other than 200 counts as a failure and leads to a retry; a parsing
            // exception is only printed, which leaves the status at START and starts no retry.
            int code = jsonObject.getInt("code");
            if (code == 200) {
                sendNetCount = 0;
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    EventData eventData = new EventData();
                    eventData.setEventKey(array.getJSONObject(i).optString("eventKey"));
                    eventData.setEventType(array.getJSONObject(i).optString("eventType"));
                    eventData.setEventToken(array.getJSONObject(i).optString("eventToken"));
                    eventDataList.add(eventData);
                }
                // The status must reach SUCCEED before clearCache, or each replayed event would be
                // put back into the cache instead of sent, and the clear would then drop it.
                mGetConfigStatus = STATUS_SUCCEED;
                clearCache();
            } else {
                mGetConfigStatus = STATUS_DEFAULT;
                retryGet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空缓存
     */
    private void clearCache() {
        if (mCacheContainer == null) {
            return;
        }
        if (mCacheContainer.size() == 0) {
            return;
        }
        LogUtils.d("ROAD7 Synchronize events in memory");
        Set<Map.Entry<String, Bundle>> entries = mCacheContainer.entrySet();
        for (Map.Entry<String, Bundle> entry : entries) {
            // The status is already SUCCEED, so each entry is sent rather than re-cached, and the
            // map is not changed while this loop iterates over it.
            gameEvent(entry.getKey(), entry.getValue());
        }
        mCacheContainer.clear();
    }

    private void retryGet(){
        // Counts 0 through 3 start a new request, so a run of failures triggers four retries after
        // the first failure; after that only the counter grows, until a success resets it.
        if (sendNetCount < 4) {
            getEventNameAndValue();
        }
        sendNetCount++;
    }
    @Override
    public void onFault(String e) {
        // The status must return to DEFAULT first, or getEventNameAndValue would see START and
        // skip the retry.
        mGetConfigStatus = STATUS_DEFAULT;
        retryGet();
    }
}
