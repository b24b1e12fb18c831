/*
 * Sends analytics events to AppsFlyer, renaming internal event names through getRealEventName and
 * turning each Bundle into a map. initAnalysis stores the Application and must come before start
 * and before any event, since both pass the Application to AppsFlyerLib. register and login
 * remember the user id, and getSensorsData reads it to build the additional data attached before
 * start and before each logged event. As a result, events after a login carry the account id.
 * register, login, completedTutorial and purchase stringify values, while track keeps the original
 * objects.
 */
package com.renlara.plugin.analysis.chanel;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.renlara.plugin.analysis.chanel.impl.IEventImpl;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AppsFlyerEventHelper implements IEventImpl {

    private final String appsFlyerKey;
    /**
     * Set in initAnalysis and null until then. It is the context for start and for every logEvent
     * call.
     */
    private Application mContext;
    /**
     * The last user id seen by register or login. An empty or null value means getSensorsData
     * treats the user as not logged in.
     */
    private String getGameUserId;

    public AppsFlyerEventHelper(final String appsFlyerKey) {
        this.appsFlyerKey = appsFlyerKey;
    }

    @Override
    public void initAnalysis(Application application, boolean debug) {
        mContext = application;
        AppsFlyerLib.getInstance().setDebugLog(debug);
        AppsFlyerLib.getInstance().init(appsFlyerKey, null, application);
        LogUtils.d("appsflyer init succeed: " + appsFlyerKey);
    }

    @Override
    public void start() {
        // Identity data is attached before starting, so the start call already carries the device
        // number and, if known, the account id.
        AppsFlyerLib.getInstance().setAdditionalData(getSensorsData());
        AppsFlyerLib.getInstance().start(mContext);
    }

    @Override
    public String getRealEventName(String event) {
        // Maps internal event names to AppsFlyer event names
        String eventName;
        // Names without a case pass through unchanged: "pay" becomes "af_purchase", while a custom
        // name is returned as is. A null event throws.
        switch (event) {
            case "activation":
                eventName = "af_active";
                break;
            case "upgrade":
                eventName = "af_visitor_to_regular";
                break;
            case "enterGame":
                eventName = "af_start_game";
                break;
            case "createRole":
                eventName = "af_create_role";
                break;
            case "register":
                eventName = "af_complete_registration";
                break;
            case "login":
                eventName = "af_login";
                break;
            case "completedTutorial":
                eventName = "af_tutorial_completion";
                break;
            case "pay":
                eventName = "af_purchase";
                break;
            default:
                eventName = event;
                break;
        }
        return eventName;
    }

    @Override
    public void register(String event, Bundle params) {
        // The "" default means a Bundle without userId marks the user as not logged in for later
        // events.
        getGameUserId = params.getString("userId", "");
        Map<String, Object> map = new HashMap<>();
        map.put("af_registration_method", getGameUserId);
        // Bundle entries are copied after af_registration_method, so a key of that name in params
        // overrides it. Each value is stringified, and null becomes "null".
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            map.put(key, params.get(key) + "");
        }
        logEvent(event, map);
    }

    @Override
    public void login(String event, Bundle params) {
        getGameUserId = params.getString("userId", "");
        Map<String, Object> map = new HashMap<>();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            map.put(key, params.get(key) + "");
        }
        logEvent(event, map);
    }

    @Override
    public void completedTutorial(String event, Bundle params) {
        Map<String, Object> map = new HashMap<>();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            map.put(key, params.get(key) + "");
        }
        logEvent(event, map);
    }

    @Override
    public void purchase(String event, Bundle params) {
        // Currency and money are copied as strings, possibly null, into af_currency and
        // af_revenue, next to all original entries.
        String currency = params.getString("currency");
        String amount = params.getString("money");
        Map<String, Object> map = new HashMap<>();
        map.put("af_currency", currency);
        map.put("af_revenue", amount);
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            map.put(key, params.get(key) + "");
        }
        logEvent(event, map);
    }

    @Override
    public void levelUp(String event, Bundle params) {
        track(event, params);
    }

    @Override
    public void track(String event, Bundle params) {
        // Unlike the other methods, values keep their original types here, and params must not be
        // null.
        Set<String> keySet = params.keySet();
        Map<String, Object> map = new HashMap<>();
        for (String key : keySet) {
            Object object = params.get(key);
            map.put(key, object);
        }
        logEvent(event, map);
    }

    @Override
    public int getEventType() {
        return 2;
    }

    private void logEvent(String eventName, Map<String, Object> eventValues) {
        LogUtils.d("appsflyer track " + eventName + " event");
        LogUtils.d("appsflyer track eventValues:Bundle[" + eventValues.toString() + "]");
        // Additional data is rebuilt for each event so that a user id set by a later register or
        // login is included.
        AppsFlyerLib.getInstance().setAdditionalData(getSensorsData());
        AppsFlyerLib.getInstance().logEvent(mContext, eventName, eventValues);
    }

    private Map<String, Object> getSensorsData() {

        // With user id "42", ta_account_id and sensors_distinct_id are "42" and sensors_is_login
        // is "true". With no user id, ta_account_id is "", sensors_distinct_id falls back to the
        // device number and sensors_is_login is "false". ta_distinct_id is the device number in
        // both cases.
        Map<String, Object> taEventMap = new HashMap<>();
        taEventMap.put("ta_distinct_id", DeviceUtils.getDeviceNo());
        if (!TextUtils.isEmpty(getGameUserId)) {
            taEventMap.put("ta_account_id", getGameUserId);
            taEventMap.put("sensors_distinct_id", getGameUserId);
            taEventMap.put("sensors_is_login", "true");
        } else {
            taEventMap.put("ta_account_id", "");
            taEventMap.put("sensors_distinct_id", DeviceUtils.getDeviceNo());
            taEventMap.put("sensors_is_login", "false");
        }
        return taEventMap;
    }
}
