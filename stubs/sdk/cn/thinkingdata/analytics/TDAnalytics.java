package cn.thinkingdata.analytics;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the ThinkingData analytics SDK (its service is not reachable here): super
 * properties and user properties are kept, and each tracked event is written to the log under the
 * tag "TDAnalytics" with them.
 */
public class TDAnalytics {
    private static final String TAG = "TDAnalytics";
    private static JSONObject superProperties = new JSONObject();
    private static JSONObject userProperties = new JSONObject();

    public static void setSuperProperties(JSONObject properties) {
        superProperties = properties;
    }

    public static void userSet(JSONObject properties) {
        userProperties = properties;
    }

    public static void track(String eventName, JSONObject properties) {
        Log.i(TAG, eventName + " " + properties + " super:" + superProperties + " user:" + userProperties);
    }
}
