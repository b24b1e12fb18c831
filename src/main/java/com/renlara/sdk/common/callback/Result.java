package com.renlara.sdk.common.callback;

/**
 * Outcome handed to a {@link Callback}: code 0 with data on success, another code with a message
 * otherwise.
 */
public class Result<T> {

    public static final int SUCCESS = 0;

    public int code;
    public String message;
    public T data;

    public Result() {
        this.code = SUCCESS;
    }

    public Result(T data) {
        this.code = SUCCESS;
        this.data = data;
    }

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
