package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Crashlytics' FirebaseCrashlytics (firebase-crashlytics): keeps the user id
 * and custom keys that crash reports would carry and writes them to the log under the tag
 * FirebaseCrashlytics; no report is sent.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId;
    private final Map<String, String> customKeys = new LinkedHashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        Log.d("FirebaseCrashlytics", "setUserId " + userId);
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
        customKeys.putAll(keysAndValues.keysAndValues);
        Log.d("FirebaseCrashlytics", "user " + userId + " keys " + customKeys);
    }
}
