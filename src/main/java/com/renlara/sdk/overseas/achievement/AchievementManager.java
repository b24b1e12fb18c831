/*
 * Contract for opening the achievement and evaluation screens from an Activity; both methods
 * return nothing and report back through the callback passed in, and the evaluation screen takes
 * its input as a single string.
 */
package com.renlara.sdk.overseas.achievement;

import android.app.Activity;

import com.renlara.sdk.overseas.callback.AchievementCallback;
import com.renlara.sdk.overseas.callback.OpenEvaluationCallback;
import com.renlara.sdk.overseas.entity.AchievementEntity;

public interface AchievementManager {
	/**
	 * 打开成就系统
	 * @param entity
	 */
	void openAchievementSystem(Activity activity, AchievementEntity entity, AchievementCallback achievementCallback);

	/**
	 * 打开评论页面
	 */
	void openEvaluationSystem(Activity activity, String jsonStr, OpenEvaluationCallback completeHandler);
}
