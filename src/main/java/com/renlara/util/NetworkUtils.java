/*
 * Collects device identifiers for reporting. The AppsFlyer id is read only when the AppsFlyer
 * class can be loaded and the SDK holds an activity. The network operator code comes from
 * TelephonyManager. getReport wraps the AppsFlyer id in a JSON string.
 */
package com.renlara.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.appsflyer.AppsFlyerLib;
import com.renlara.SDKFunctionHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {

    public static String getAppsFlyerId() {
        String appsFlyerId = "";

        // The class is looked up by name first, so the AppsFlyerLib calls below run only when that
        // library is present. Otherwise the result is an empty string.
        if (!isSupported()) {
            return appsFlyerId;
        }

        Activity context = SDKFunctionHelper.getInstance().getContext();

        if (null == context) {
            return appsFlyerId;
        }
        AppsFlyerLib client = AppsFlyerLib.getInstance();
        appsFlyerId = client.getAppsFlyerUID(context);
        return appsFlyerId;
    }

    public static String getNetOperator() {
        String operator = "";
        // Any exception, including one from a null context or a missing service, leaves the result
        // empty.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) SDKFunctionHelper
                    .getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String tmp = telephonyManager.getNetworkOperator();
            if (null != tmp) {
                operator = tmp;
            }
        } catch (Exception e) {

        }
        return operator;
    }

    private static boolean isSupported() {
        boolean ret = false;
        try {
            Class.forName("com.appsflyer.AppsFlyerLib");
            ret = true;
        } catch (ClassNotFoundException e) {
        }
        return ret;
    }

    public static String getReport() {
        JSONObject object = new JSONObject();
        try {
            // org.json drops a key whose value is null, so the report contains appsFlyerID only
            // when a non-null id was returned.
            object.put("appsFlyerID", getAppsFlyerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
