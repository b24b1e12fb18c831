/*
 * Lazily created singleton that writes each event code and its params to the debug log and sends
 * nothing anywhere.
 */
package com.meltevia.integrate.helper;

import com.renlara.sdk.common.util.LogUtils;

import java.util.Map;

/**
 * Reports the game's events of the aggregation layer to its log.
 */
public class ReportEventHelper {
    private static ReportEventHelper instance;

    private ReportEventHelper() {
    }

    public static ReportEventHelper getInstance() {
        if (instance == null) {
            instance = new ReportEventHelper();
        }
        return instance;
    }

    public void reportEvent(int code, Map<String, Object> params) {
        // The map is printed through its toString, e.g. code 3 with {a=1} logs "reportEvent
        // code:3, params:{a=1}".
        LogUtils.d("reportEvent code:" + code + ", params:" + params);
    }
}
