package com.meltevia.integrate.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the login JSON handed to the game, one value at a time.
 */
public class JsonUtil {
    private final JSONObject object = new JSONObject();

    private JsonUtil() {
    }

    public static JsonUtil getLoginJson() {
        return new JsonUtil();
    }

    public JsonUtil setValue(String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
