package com.meltevia.integrate.util;

public class ErrorMessageUtil {

    /**
     * Folds a code and message into one text, e.g. "errorCode:1008, errorMsg:not support".
     */
    public static String errorToString(int code, String msg) {
        return "errorCode:" + code + ", errorMsg:" + msg;
    }
}
