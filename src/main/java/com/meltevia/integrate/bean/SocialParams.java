package com.meltevia.integrate.bean;

import org.json.JSONObject;

/**
 * The older name of the share parameters, kept for the game's calls.
 */
public class SocialParams extends ShareParams {

    /**
     * Reads code, url, title, desc and photoPath from JSON; returns null for broken text.
     */
    public static ShareParams parse(String json) {
        try {
            JSONObject data = new JSONObject(json);
            SocialParams params = new SocialParams();
            params.setCode(data.optInt("code"));
            params.setUrl(data.optString("url"));
            params.setTitle(data.optString("title"));
            params.setDesc(data.optString("desc"));
            params.setPhotoPath(data.optString("photoPath"));
            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
