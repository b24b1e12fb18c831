/*
 * Routes application and activity lifecycle events from ActivityListenerAdapter to the platform
 * SDK and the analytics plugin. Application creation goes to OverseasUserHelper for privacy,
 * analytics and platform setup. Activity create, pause and resume drive AnalysisPlugin. Activity
 * results and back presses go to EvveNixPlatform, using the activity field inherited from the
 * adapter.
 */
package com.renlara.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.meltevia.integrate.adapter.ActivityListenerAdapter;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.helper.OverseasUserHelper;
import com.renlara.internal.plugins.AnalysisPlugin;
import com.renlara.sdk.overseas.EvveNixPlatform;

public class PocketDLifecycle extends ActivityListenerAdapter {
    @Override
    public void applicationOnCreate(Application application) {
        OverseasUserHelper.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationInit(Application application) {

        // MultiDex is installed here at application init, before classes from secondary dex files
        // are loaded.
        MultiDex.install(application);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        AnalysisPlugin.getInstance().onCreate();
    }

    @Override
    public void onPause() {
        AnalysisPlugin.getInstance().onPause();
    }

    @Override
    public void onResume() {
        AnalysisPlugin.getInstance().onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        EvveNixPlatform.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void backPressed() {
        EvveNixPlatform.onBackPressed(activity);
        // Each back press first notifies the platform and then starts the game-exit flow through
        // SDKHelper.
        SDKHelper.gameExit();
    }

}
