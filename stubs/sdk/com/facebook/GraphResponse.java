package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook Login SDK; no network.
 */
public class GraphResponse {
    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    /**
     * Null when the request failed.
     */
    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "{Response: responseCode: " + (error == null ? 200 : 400) + ", graphObject: " + jsonObject
                + ", error: " + error + "}";
    }
}
