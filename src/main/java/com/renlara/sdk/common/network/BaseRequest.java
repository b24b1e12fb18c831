package com.renlara.sdk.common.network;

import android.app.Dialog;

/**
 * A {@link BaseEasyRequest} whose result type holds the server's whole answer (its own code and
 * error_msg), so the body is parsed into T as a whole.
 */
public abstract class BaseRequest<T> extends BaseEasyRequest<T> {

    public BaseRequest(Dialog waitingDialog) {
        super(waitingDialog);
    }

    @Override
    public boolean isCustomResult() {
        return true;
    }
}
