/*
 * Entry point for the achievement feature, built as a lazily created singleton that keeps the
 * Context passed to it. openAchievementSystem stores the calling Activity in a static field,
 * registers the callback with the registry and then hands the params to the launcher. The static
 * onActivityResult forwards results to the result handler only after openAchievementSystem has
 * stored an Activity, and does nothing before that.
 */
package com.renlara.achievement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlara.achievement.bean.AchievementParams;
import com.renlara.achievement.callback.OpenAchievementSystemCallback;
import com.renlara.achievement.core.AchievementActivityResultHandler;
import com.renlara.achievement.core.AchievementCallbackRegistry;
import com.renlara.achievement.launcher.AchievementLauncher;

public class EvveNixAchievementPlatform {
    private static   Activity activity;

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity == null) {
            return;
        }
        //Road7 SDK 处理 activity result
        AchievementActivityResultHandler.getInstance(activity).handleActivityResult(requestCode, resultCode, data);
    }

    private Context context;
    private EvveNixAchievementPlatform(Context context) {
        this.context = context;
    }

    private static EvveNixAchievementPlatform instance;
    /**
     * Not synchronized, and only the Context from the first call is kept; later arguments are
     * ignored.
     */
    public static EvveNixAchievementPlatform getInstance(Context context) {
        if (instance == null) {
            instance = new EvveNixAchievementPlatform(context);
        }
        return instance;
    }

    public void openAchievementSystem(Activity activity,AchievementParams params, OpenAchievementSystemCallback callback) {
        EvveNixAchievementPlatform.activity = activity;
        // The callback is registered before launching, so it is already set when the launch
        // starts.
        AchievementCallbackRegistry.getInstance(context).setCallback(callback);
        AchievementLauncher.getInstance(context).launch(activity,params);
    }
}
