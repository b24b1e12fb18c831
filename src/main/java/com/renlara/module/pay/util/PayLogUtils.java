/*
 * Forwards debug, error and info messages to the shared LogUtils logger, always tagged with one
 * fixed payment tag.
 */
package com.renlara.module.pay.util;

import com.renlara.sdk.common.util.LogUtils;

public class PayLogUtils {

    public static final String TAG = "EvveNix-Pay";


    public static void d(String msg) {
        LogUtils.d(TAG, msg);
    }

    public static void e(String msg) {
        LogUtils.e(TAG, msg);
    }

    public static void i(String msg) {
        LogUtils.i(TAG, msg);
    }
}
