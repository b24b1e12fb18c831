package com.renlara.sdk.common.util;

public class IntegerUtils {

    /**
     * The number in the text, or defaultValue when there is none (null, empty or not a number).
     */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
