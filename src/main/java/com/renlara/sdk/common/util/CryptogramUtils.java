package com.renlara.sdk.common.util;

import java.util.Map;
import java.util.TreeMap;

public class CryptogramUtils {

    public static String encryptMD5(String text) {
        return EncryptUtils.md5(text);
    }

    /**
     * The values joined in key order, null values left out (they are not sent either).
     */
    public static String genCode(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        for (Object value : new TreeMap<>(params).values()) {
            if (value != null) {
                builder.append(value);
            }
        }
        return builder.toString();
    }
}
