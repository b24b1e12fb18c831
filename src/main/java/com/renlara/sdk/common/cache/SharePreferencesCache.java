/*
 * Static getters and setters over one private SharedPreferences file, reopened through
 * Road7CommonLib's context on every call, so Road7CommonLib.init must have run first; missing keys
 * read as false or null.
 */
package com.renlara.sdk.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlara.sdk.common.Road7CommonLib;

/**
 * The SDK's one settings store (SharedPreferences file "road7_sdk_cache").
 */
public class SharePreferencesCache {

    private static final String NAME = "road7_sdk_cache";

    private static SharedPreferences preferences() {
        return Road7CommonLib.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, while later reads in this process see the new
        // value at once.
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
