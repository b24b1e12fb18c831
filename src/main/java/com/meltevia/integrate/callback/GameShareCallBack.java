/*
 * Receives each stage of a share: start, success, failure with a code, or cancel, each with a
 * message.
 */
package com.meltevia.integrate.callback;

public interface GameShareCallBack {
    void onShareStart(String msg);

    void onShareSuccess(String msg);

    void onShareFail(int code, String msg);

    void onShareCancel(String msg);
}
