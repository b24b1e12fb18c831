package com.renlara.sdk.overseas.callback;

import com.renlara.sdk.common.callback.ResultCallback;

/**
 * Completion handler for openAchievementSystem: code and message tell the outcome.
 */
public interface AchievementCallback extends ResultCallback<Void> {

}
