/*
 * A thin static pass-through to SharePreferencesCache. Each getter and setter forwards its key and
 * value unchanged, so defaults and storage are whatever that cache does.
 */
package com.renlara.sdk.common.util;

import com.renlara.sdk.common.cache.SharePreferencesCache;

/**
 * The SDK's settings; the same store as {@link SharePreferencesCache}.
 */
public class SpUtils {

    /**
     * The one-argument getters use the cache's own default for an absent key.
     */
    public static boolean getBoolean(String key) {
        return SharePreferencesCache.getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SharePreferencesCache.getBoolean(key, defaultValue);
    }

    public static String getString(String key) {
        return SharePreferencesCache.getString(key);
    }

    public static void putBoolean(String key, boolean value) {
        SharePreferencesCache.putBoolean(key, value);
    }

    public static void putString(String key, String value) {
        SharePreferencesCache.putString(key, value);
    }
}
