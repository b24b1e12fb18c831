/*
 * Wraps one shared Gson instance for turning objects into JSON text and back. getMap parses into a
 * plain map and falls back to an empty map instead of throwing.
 */
package com.renlara.sdk.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The JSON object's entries; an empty map when the text is empty or no JSON object.
     */
    public static Map<String, Object> getMap(String json) {
        try {
            // The anonymous TypeToken subclass keeps the generic Map<String, Object> type, which a
            // plain class literal would lose to erasure.
            Map<String, Object> map = GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
            // Gson gives null for empty text, so that case ends in the new empty map below.
            if (map != null) {
                return map;
            }
        } catch (Exception e) {
            LogUtils.e("getMap: " + e.getMessage());
        }
        return new HashMap<>();
    }
}
