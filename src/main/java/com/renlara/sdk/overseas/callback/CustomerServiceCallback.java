package com.renlara.sdk.overseas.callback;

import com.renlara.sdk.common.callback.ResultCallback;

/**
 * Completion handler for openCustomerService: code 0 on success, the message carries the page URL
 * for the URL type.
 */
public interface CustomerServiceCallback extends ResultCallback<Void> {

}
