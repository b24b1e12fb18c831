/*
 * Builds the common request parameters: the network operator under "isp" and a JSON string under
 * "report" carrying the AppsFlyer ID. The ID is looked up through reflection only when the
 * AppsFlyer class is on the classpath, so the SDK runs without that library. The first result is
 * kept in a static field for later calls.
 */
package com.renlara.sdk.overseas.util;

import android.content.Context;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {

    private static String appsFlyerId;

    public static Map<String, Object> getRequestMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("isp", NetWorkUtils.getNetOperator());
        params.put("report", getReport());
        return params;
    }

    private static String getReport() {
        JSONObject report = new JSONObject();
        try {
            report.put("appsFlyerID", getAppsFlyerId());
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }
        return report.toString();
    }

    private static String getAppsFlyerId() {
        // A non-null cached value, including "", is returned as is, so a lookup that failed for
        // lack of a context is not retried.
        if (appsFlyerId != null) {
            return appsFlyerId;
        }
        if (!isSupported()) {
            appsFlyerId = "";
            return appsFlyerId;
        }
        Context context = Road7CommonLib.getContext();
        if (context == null) {
            appsFlyerId = "";
            return appsFlyerId;
        }
        // A null from the AppsFlyer call leaves the cache null, so the next request tries again.
        appsFlyerId = getAppsFlyerUIDViaReflection(context);
        return appsFlyerId;
    }

    private static boolean isSupported() {
        boolean isSupported = false;
        try {
            // Class.forName avoids a compile-time dependency; a missing class simply reports
            // false.
            Class.forName("com.appsflyer.AppsFlyerLib");
            isSupported = true;
        } catch (ClassNotFoundException ignored) {

        }
        return isSupported;
    }

    private static String getAppsFlyerUIDViaReflection(Context context) {
        // getInstance is static, hence invoke(null); the instance it returns then supplies the UID
        // for the given context.
        try {
            // 获取 AppsFlyerLib 类
            Class<?> appsFlyerLibClass = Class.forName("com.appsflyer.AppsFlyerLib");

            // 获取 getInstance 方法
            Method getInstanceMethod = appsFlyerLibClass.getMethod("getInstance");
            // 调用 getInstance 方法获取实例
            Object appsFlyerLibInstance = getInstanceMethod.invoke(null);

            // 获取 getAppsFlyerUID 方法
            Method getAppsFlyerUIDMethod = appsFlyerLibClass.getMethod("getAppsFlyerUID", Context.class);
            // 调用 getAppsFlyerUID 方法
            return (String) getAppsFlyerUIDMethod.invoke(appsFlyerLibInstance, context);

        } catch (ClassNotFoundException e) {
            // 类未找到
            LogUtils.e("AppsFlyerLib class not found:" + e);
        } catch (NoSuchMethodException e) {
            // 方法未找到
            LogUtils.e("Method not found:" + e);
        } catch (IllegalAccessException e) {
            // 非法访问
            LogUtils.e("Illegal access:" + e);
        } catch (InvocationTargetException e) {
            // 调用目标异常
            LogUtils.e("Invocation target exception:" + e);
        }
        // Any reflection failure is logged and yields "", which the caller caches.
        return ""; // 返回空字符串
    }
}
