/*
 * Nothing reaches Adjust's servers: each call only logs, and trackEvent drops events until
 * onCreate has stored a config.
 */
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Adjust's Adjust (com.adjust.sdk:adjust-android): tracked events are written to the
 * log under the tag Adjust instead of being sent; nothing is tracked before onCreate.
 */
public final class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "onCreate " + adjustConfig.appToken + " " + adjustConfig.environment + " secret " + adjustConfig.secretId
                + " log " + adjustConfig.logLevel);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.w(TAG, "trackEvent " + event.eventToken + " dropped, Adjust is not created");
            return;
        }
        Log.d(TAG, "trackEvent " + event.eventToken + " " + event.callbackParameters
                + (event.revenue == null ? "" : " revenue " + event.revenue + " " + event.currency)
                + (event.orderId == null ? "" : " order " + event.orderId));
    }

    public static void setPushToken(String token, Context context) {
        Log.d(TAG, "setPushToken " + token);
    }
}
