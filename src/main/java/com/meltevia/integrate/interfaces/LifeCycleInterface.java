package com.meltevia.integrate.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Application and activity lifecycle of the old channel entry.
 */
public interface LifeCycleInterface {

    void applicationInit(Application application);

    void applicationOnCreate(Application application);

    void applicationAttachBaseContext(Context base);

    void applicationOnConfigurationChanged(Configuration newConfig);

    void activityAttachBaseContext(Context newBase);

    void activityOnConfigurationChanged(Configuration newConfig);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStop();

    void onDestroy();
}
