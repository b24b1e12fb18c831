/*
 * Only setApplicationId supplies the id, never the manifest, and getters return null before
 * sdkInitialize where the Facebook SDK throws.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's FacebookSdk (facebook-core): keeps the application id and the
 * initialised state; nothing is sent anywhere.
 */
public final class FacebookSdk {
    private static boolean initialized;
    private static Context applicationContext;
    private static String applicationId;
    private static boolean autoInitEnabled;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void sdkInitialize(Context context) {
        sdkInitialize(context, null);
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        applicationContext = context.getApplicationContext();
        Log.d("FacebookSdk", "initialized for app " + applicationId);
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static void fullyInitialize() {
        Log.d("FacebookSdk", "fully initialized, auto init " + autoInitEnabled);
    }

    public interface InitializeCallback {
        void onInitialized();
    }
}
