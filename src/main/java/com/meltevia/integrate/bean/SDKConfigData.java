package com.meltevia.integrate.bean;

import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK settings as text keys and values: the app's own config, later merged with the
 * server's config.
 */
public class SDKConfigData extends Properties {

    /**
     * Reads a JSON object; every value is kept as its text. Returns an empty config for empty or
     * broken text.
     */
    public static SDKConfigData parse(String json) {
        SDKConfigData data = new SDKConfigData();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, object.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getValue(String key) {
        return getProperty(key);
    }

    public String getValue(String key, String defaultValue) {
        return getProperty(key, defaultValue);
    }

    /**
     * A null value is stored as "".
     */
    public void put(String key, String value) {
        super.put(key, value == null ? "" : value);
    }

    public String getSourceId() {
        return getValue("sourceId", "");
    }

    public String toJsonString() {
        JSONObject object = new JSONObject();
        try {
            for (String key : stringPropertyNames()) {
                object.put(key, getProperty(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
