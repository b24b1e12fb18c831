/*
 * Receives the outcome of a data submission: success, failure or cancel, with no details.
 */
package com.meltevia.integrate.callback;

public interface GameSubmitDataCallBack {
    void submitDataSuccess();

    void submitDataFail();

    void submitDataCancel();
}
