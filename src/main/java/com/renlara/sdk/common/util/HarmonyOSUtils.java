package com.renlara.sdk.common.util;

import java.lang.reflect.Method;

/**
 * Tells HarmonyOS apart from Android through its build classes.
 */
public class HarmonyOSUtils {

    public static boolean isHarmonyOS() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildEx.getMethod("getOsBrand");
            return "harmony".equals(getOsBrand.invoke(buildEx));
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getOsBandName() {
        return "harmony";
    }

    /**
     * The HarmonyOS version from the system property hw_sc.build.platform.version; empty if none.
     */
    public static String getOsVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object version = properties.getMethod("get", String.class).invoke(properties, "hw_sc.build.platform.version");
            return version == null ? "" : version.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
