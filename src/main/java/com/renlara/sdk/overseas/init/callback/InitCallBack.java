/*
 * Receives initialization results: success, failure with a code and message, and a privacy state
 * flag.
 */
package com.renlara.sdk.overseas.init.callback;

public interface InitCallBack {
    void initSucceed();

    void initFailed(int errorCode, String message);

    void onPrivacyState(boolean flag);
}
