/*
 * Holds the parameters of an achievement request: five named string fields plus a lazily created
 * map for any other keys. parse builds an instance from a JSON object string, copying the five
 * known keys into their fields and sending every other key into the extra map through put. get
 * reads from that map, and toString appends its entries after the named fields.
 */
package com.renlara.achievement.bean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AchievementParams {
    private String type;
    private String achievementId;
    private String achievementScore;
    private String achievementStep;
    private String achievementFinishPercent;

    private Map<String, Object> extraParamsMap;

    /**
     * Returns null, after printing the stack trace, when the text is not a valid JSON object. A
     * missing known key becomes an empty string because optString defaults to one. For example,
     * {"type":"a","x":1} gives type "a", achievementId "" and an extra map of {x=1}.
     */
    public static AchievementParams parse(String paramJsonStr) {
        try {
            JSONObject data = new JSONObject(paramJsonStr);
            AchievementParams params = new AchievementParams();
            params.setType(data.optString("type"));
            params.setAchievementId(data.optString("achievementId"));
            params.setAchievementScore(data.optString("achievementScore"));
            params.setAchievementStep(data.optString("achievementStep"));
            params.setAchievementFinishPercent(data.optString("achievementFinishPercent"));
            String[] specified = {"type", "achievementId", "achievementScore", "achievementStep", "achievementFinishPercent"};
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // Known keys are skipped here so they are not also stored in the extra map.
                if (!Arrays.asList(specified).contains(k)) {
                    params.put(k, data.get(k));
                }
            }
            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each entry is written as key==value followed by a newline, in HashMap iteration order, so
     * the order is not fixed. Returns an empty string when put was never called.
     */
    private String toMapString() {
        if (extraParamsMap == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iterator = extraParamsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            stringBuilder.append(entry.getKey() + "==" + entry.getValue() + "\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Returns null both when the key is absent and when no extra map has been created yet.
     */
    public Object get(String k) {
        if (extraParamsMap == null) {
            return null;
        }
        return extraParamsMap.get(k);
    }

    public String getAchievementFinishPercent() {
        return achievementFinishPercent;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getAchievementScore() {
        return achievementScore;
    }

    public String getAchievementStep() {
        return achievementStep;
    }

    public String getType() {
        return type;
    }

    /**
     * The map is created on the first put, and a repeated key replaces the earlier value.
     */
    public void put(String k, Object v) {
        if (extraParamsMap == null) {
            extraParamsMap = new HashMap<>();
        }
        extraParamsMap.put(k, v);
    }

    public void setAchievementFinishPercent(String achievementFinishPercent) {
        this.achievementFinishPercent = achievementFinishPercent;
    }

    public void setAchievementId(String achievementId) {
        this.achievementId = achievementId;
    }

    public void setAchievementScore(String achievementScore) {
        this.achievementScore = achievementScore;
    }

    public void setAchievementStep(String achievementStep) {
        this.achievementStep = achievementStep;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Only the first label has a colon; the others run straight into their values, as in
        // type:a/achievementId7/achievementScore..., and then the extra entries follow with no
        // separator.
        return "type:" + type + "/achievementId" + achievementId + "/achievementScore" + achievementScore +
                "/achievementStep" + achievementStep + "/achievementFinishPercent" + achievementFinishPercent + toMapString();
    }
}
