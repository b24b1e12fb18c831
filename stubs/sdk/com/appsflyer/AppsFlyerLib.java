package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for AppsFlyer's AppsFlyerLib (af-android-sdk): events and the data added to them are
 * written to the log under the tag AppsFlyer instead of being sent. The AppsFlyer id is made once
 * per install and kept in the app's preferences.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private boolean debugLog;
    private final Map<String, Object> additionalData = new HashMap<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void setAdditionalData(Map<String, Object> data) {
        additionalData.clear();
        additionalData.putAll(data);
    }

    public void start(Context context) {
        Log.d(TAG, "start " + devKey + " uid " + getAppsFlyerUID(context) + (debugLog ? " debug" : ""));
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "logEvent " + eventName + " " + eventValues + " " + additionalData);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer-stand-in", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
