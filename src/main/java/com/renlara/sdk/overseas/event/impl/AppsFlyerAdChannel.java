/*
 * Forwards the SDK's tracking events to the AppsFlyer library. install starts AppsFlyer with the
 * dev key from the advertisement config and stores the application context. Each event method
 * turns its Bundle into a map, refreshes the additional data from AdEventUtils, and logs an
 * AppsFlyer event with that context. The fixed methods use fixed event names, while track passes
 * the caller's name through. Because mContext is only set in install, install must run before any
 * event is logged.
 */
package com.renlara.sdk.overseas.event.impl;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.BaseAdChannel;
import com.renlara.sdk.overseas.util.AdEventUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AppsFlyerAdChannel extends BaseAdChannel {

    private Context mContext;

    @Override
    public void install(Application context, AdvertisementEntity advertisementEntity) {
        // The context is stored before the dev key check, so later event calls still have a
        // context even when AppsFlyer itself was not initialised.
        mContext = context;
        String afDevKey = advertisementEntity.afDevKey;
        if (TextUtils.isEmpty(afDevKey)) {
            LogUtils.e("appsFlyer init fail, afDevKey is null");
            return;
        }

        AppsFlyerLib.getInstance().setDebugLog(advertisementEntity.isDebugMode);
        // The second argument is the conversion listener; passing null means no attribution
        // callbacks are received here.
        AppsFlyerLib.getInstance().init(afDevKey, null, context);
        // Additional data is set before start and set again before every logEvent, so each event
        // carries the current sensors data rather than a snapshot from install time.
        AppsFlyerLib.getInstance().setAdditionalData(AdEventUtils.INSTANCE.getSensorsData());
        AppsFlyerLib.getInstance().start(context);
        LogUtils.e("init appsflyer succeed");
    }

    @Override
    public void register(Bundle params) {
        LogUtils.d("appsflyer track register event");
        // The empty-string default keeps the value non-null when the bundle has no user id; the
        // loop below still copies r7UserId under its own key as well.
        String userId = params.getString("r7UserId", "");
        Map<String, Object> registrationEventParams = new HashMap<>();
        registrationEventParams.put("af_registration_method", userId);
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            // Concatenating with "" turns every value into a String, so a null entry is sent as
            // the text "null".
            registrationEventParams.put(key, "" + params.get(key));
        }
        AppsFlyerLib.getInstance().setAdditionalData(AdEventUtils.INSTANCE.getSensorsData());
        AppsFlyerLib.getInstance().logEvent(mContext, "af_complete_registration", registrationEventParams);
    }

    @Override
    public void login(Bundle params) {
        Map<String, Object> loginEventParams = new HashMap<>();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            loginEventParams.put(key, "" + params.get(key));
        }
        LogUtils.d("appsflyer track login event, " + loginEventParams);
        AppsFlyerLib.getInstance().setAdditionalData(AdEventUtils.INSTANCE.getSensorsData());
        AppsFlyerLib.getInstance().logEvent(mContext, "af_login", loginEventParams);
    }

    @Override
    public void completedTutorial(Bundle params) {
        Map<String, Object> eventValues = new HashMap<>();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            eventValues.put(key, "" + params.get(key));
        }
        LogUtils.d("appsflyer track TUTORIAL_COMPLETION event, " + eventValues);
        AppsFlyerLib.getInstance().setAdditionalData(AdEventUtils.INSTANCE.getSensorsData());
        AppsFlyerLib.getInstance().logEvent(mContext, "af_tutorial_completion", eventValues);
    }

    @Override
    public void purchase(Bundle params) {
        String currency = params.getString("currency");
        // Bundle.getString returns null when the key is missing or holds a non-String, and
        // af_revenue is then null. For example, currency "USD" and money "4.99" give
        // af_currency=USD and af_revenue=4.99, plus currency and money copied as plain keys.
        String money = params.getString("money");
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_currency", currency);
        eventValues.put("af_revenue",money);
        Set<String> keySet = params.keySet();
        // Bundle keys are copied after the af_ fields, so a bundle key with the same name
        // overwrites them.
        for (String key : keySet) {
            eventValues.put(key, "" + params.get(key));
        }
        LogUtils.d("appsflyer track PURCHASE event, " + eventValues);
        AppsFlyerLib.getInstance().setAdditionalData(AdEventUtils.INSTANCE.getSensorsData());
        AppsFlyerLib.getInstance().logEvent(mContext, "af_purchase", eventValues);
    }

    @Override
    protected void track(String realEventName, Bundle params) {
        Set<String> keySet = params.keySet();
        Map<String, Object> eventValues = new HashMap<>();
        // Unlike the fixed event methods, values keep their original types here instead of being
        // converted to strings.
        for (String key : keySet) {
            Object value = params.get(key);
            eventValues.put(key, value);
        }
        LogUtils.d("appsflyer track " + realEventName + " event, " + eventValues);
        AppsFlyerLib.getInstance().setAdditionalData(AdEventUtils.INSTANCE.getSensorsData());
        AppsFlyerLib.getInstance().logEvent(mContext, realEventName,eventValues);
    }

    @Override
    public int getEventType() {
        return 2;
    }
}
