package com.renlara.sdk.common.util;

/**
 * The SDK's logger. Every line goes through {@link com.renlara.sdk.utils.LogUtils}, so its log
 * callback (the test screen's log) sees it, and logcat shows it when that logger is in debug.
 */
public class LogUtils {

    public static void d(String msg) {
        com.renlara.sdk.utils.LogUtils.d(String.valueOf(msg));
    }

    public static void i(String msg) {
        com.renlara.sdk.utils.LogUtils.d(String.valueOf(msg));
    }

    public static void w(String msg) {
        com.renlara.sdk.utils.LogUtils.e(String.valueOf(msg));
    }

    public static void e(String msg) {
        com.renlara.sdk.utils.LogUtils.e(String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        d(tag + ": " + msg);
    }

    public static void i(String tag, String msg) {
        i(tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        e(tag + ": " + msg);
    }
}
