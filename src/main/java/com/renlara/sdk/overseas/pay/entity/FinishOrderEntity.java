/*
 * Holds the server's reply to a finish-order call: a result code, a retry flag and an error
 * message, set and read back through plain setters and getters.
 */
package com.renlara.sdk.overseas.pay.entity;

import java.io.Serializable;

public class FinishOrderEntity implements Serializable {

    private int code;
    /**
     * Starts at 0 and changes only through setRetryFlag.
     */
    private int retryFlag = 0;

    private String error_msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRetryFlag() {
        return retryFlag;
    }

    public void setRetryFlag(int retryFlag) {
        this.retryFlag = retryFlag;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
