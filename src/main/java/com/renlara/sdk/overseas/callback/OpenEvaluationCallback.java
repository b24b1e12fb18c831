package com.renlara.sdk.overseas.callback;

import com.renlara.sdk.common.callback.ResultCallback;

/**
 * Completion handler for openEvaluationSystem: data is 0 when the review page opened, -1 otherwise.
 */
public interface OpenEvaluationCallback extends ResultCallback<Integer> {

}
