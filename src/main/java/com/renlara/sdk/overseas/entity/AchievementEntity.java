/*
 * Holds one achievement report: five named string fields plus an open map of extra fields. The
 * JSON constructor fills the named fields from their matching keys and sends every other key into
 * the extra map through put, where get reads it back. toString joins the named fields with the
 * extra entries that toMapString renders.
 */
package com.renlara.sdk.overseas.entity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 成就实体类
 */
public class AchievementEntity {
    public String type;                      //上报成就类型
    public String achievementId;             //成就 ID
    public String achievementScore;          //成就分数
    public String achievementStep;           //成就步长
    public String achievementFinishPercent;  //成就完成百分比

    /**
     * Stays null until the first put, so get and toMapString must handle the null case.
     */
    private Map<String, Object> extraParamsMap;//额外字段

    //构造函数
    public AchievementEntity() {}

    //构造函数
    public AchievementEntity(String jsonStr){
        // Any failure, such as malformed JSON, is only printed, and the object keeps whatever
        // fields were set before the failure.
        try{
            JSONObject object = new JSONObject(jsonStr);
            AchievementEntity param = this;
            // optString yields an empty string when the key is absent, so missing fields become ""
            // rather than null.
            param.type = object.optString("type");
            param.achievementId = object.optString("achievementId");
            param.achievementScore = object.optString("achievementScore");
            param.achievementStep = object.optString("achievementStep");
            param.achievementFinishPercent = object.optString("achievementFinishPercent");
            //循环得到自定义项key-value
            final String[] basicTags = new String[]{"type","achievementId","achievementScore","achievementStep","achievementFinishPercent"};
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Example: {"type":"1","achievementId":"a","level":5} sets type and achievementId,
                // and stores "level" with value 5 in the extra map.
                if (!Arrays.asList(basicTags).contains(key)) {
                    Object value = object.get(key);
                    param.put(key, value);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public String toString() {
        // Extra entries are appended directly after the last field, one key==value line each.
        String rstr = "type:" + type + "/achievementId" + achievementId + "/achievementScore" + achievementScore + "/achievementStep" + achievementStep + "/achievementFinishPercent" + achievementFinishPercent + toMapString();
        return rstr;
    }
    /**
     * 额外字段添加
     * @param key 字段名
     * @param value 字段值
     */
    public void put(String key, Object value) {
        if (extraParamsMap == null) {
            extraParamsMap = new HashMap<>();
        }
        extraParamsMap.put(key, value);
    }

    /**
     * 获取额外字段
     * @param key 字段名
     * @return 字段值，不存在时为 null
     */
    public Object get(String key) {
        if (extraParamsMap == null)
            return null;

        return extraParamsMap.get(key);
    }

    private String toMapString() {
        if (extraParamsMap == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iterator = extraParamsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            stringBuilder.append(key + "==" + value + "\n");
        }

        return stringBuilder.toString();
    }
}
