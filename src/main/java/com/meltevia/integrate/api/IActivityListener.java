/*
 * Interface a channel implements to receive forwarded calls from the Application and the game
 * activity, plus permission checks and requests. Application-level hooks get the Application or a
 * base Context. The activity hooks after onCreate get no Activity, so an implementation that needs
 * the activity later must keep the one passed to onCreate or launchActivityOnCreate.
 */
package com.meltevia.integrate.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltevia.integrate.bean.PermissionInfo;

/**
 * Application and activity lifecycle hooks of a channel, with its permission calls.
 */
public interface IActivityListener {

    void applicationInit(Application application);

    void beforeAttachBaseContext(Context base);

    void applicationAttachBaseContext(Context base);

    void onCreate(Activity activity, Bundle bundle);

    void launchActivityOnCreate(Activity activity, Bundle bundle);

    void applicationOnCreate(Application app);

    void applicationOnConfigurationChanged(Configuration newConfig);

    void activityAttachBaseContext(Context baseContext);

    void activityOnConfigurationChanged(Configuration newConfig);

    void applicationOnTerminate(Application app);

    void onStart();

    void onPause();

    /**
     * Deprecated; backPressed, declared next, takes no arguments in the same way.
     */
    @Deprecated
    void onBackPressed();

    void backPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Intent newIntent);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onRestart();

    void onResume();

    void onWindowFocusChanged(boolean hasFocus);

    void onStop();

    void onDestroy();

    void checkPermission(Activity context, int callbackId, String[] permissions);

    void requestPermission(Activity context, int callbackId, String[] reqPermissions);

    /**
     * Like requestPermission, but the permissions come inside PermissionInfo together with a title
     * and a message.
     */
    void requestPermissionWithUIDescription(Activity context, int callbackId, PermissionInfo permissionInfo);

    void openPermissionsSetting(Activity context, int callbackId, String[] reqPermissions);
}
