/*
 * Holds the log tag, numeric error codes and the upload path, and builds result maps. Each result
 * map has three keys: messageType, message and is_success. Success and cancel maps both carry code
 * 1 and differ by state (1 or 2) and by message. The failure map takes the caller's code and has
 * state 0.
 */
package com.renlara.sdk.data.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 常量
 */

public final class Constants {

    public static final String LOG_TAG = "RData";

    public static final int ERROR_CODE_1 = 1;
    public static final int ERROR_CODE_2 = 2;
    public static final int ERROR_CODE_3 = 3;
    public static final int ERROR_CODE_4 = 4;
    public static final int ERROR_CODE_5 = 5;
    public static final int ERROR_CODE_6 = 6;
    public static final int ERROR_CODE_7 = 7;
    public static final int ERROR_CODE_999 = 999;
    /**
     * Not final, unlike its neighbours, so it can be reassigned at runtime.
     */
    public static String UPLOAD_URL_NEW = "/logcenter/thinkingData/batchUpload";
    public static final int ERROR_CODE_0 = 0;
    public static final String ERROR_CODE = "messageType";
    public static final String MESSAGE = "message";
    public static final String STATE = "is_success";
    public static final int SUCCESS_STATE = 1;
    public static final int FAILURE_STATE = 0;
    public static final int CANCEL_STATE = 2;

    public static Map<String, Object> getSuccessExtraMap() {
        return getExtraMap(SUCCESS_STATE, ERROR_CODE_1, "success");
    }

    public static Map<String, Object> getCancelExtraMap() {
        // Uses ERROR_CODE_1, the same code as success, so only the is_success value of 2 marks a
        // cancel.
        return getExtraMap(CANCEL_STATE, ERROR_CODE_1, "用户取消");
    }

    public static Map<String, Object> getFailExtraMap(int error_code, String message) {
        return getExtraMap(FAILURE_STATE, error_code, message);
    }

    /**
     * Returns a new map on each call, so a caller's changes never affect another result. Example:
     * getFailExtraMap(3, "timeout") gives messageType 3, message "timeout" and is_success 0.
     */
    private static Map<String, Object> getExtraMap(int state, int error_code, String message) {
        Map<String, Object> map = new HashMap<>();
        map.put(ERROR_CODE, error_code);
        map.put(MESSAGE, message);
        map.put(STATE, state);
        return map;
    }

}
