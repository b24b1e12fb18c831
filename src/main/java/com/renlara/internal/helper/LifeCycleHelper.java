/*
 * A singleton that host activity and application lifecycle callbacks forward into. It keeps the
 * current activity only through a weak reference and relays resume, pause, destroy and activity
 * results to EvveNixPlatform. On application creation it records privacy consent, starts data
 * logging and notifies OverseasUserHelper. onActivityResult reads the activity stored by onCreate,
 * so onCreate must run first on the same instance.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.meltevia.integrate.plugins.DataLogPlugin;
import com.renlara.internal.interfaces.BackCallBack;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.overseas.EvveNixPlatform;

import java.lang.ref.WeakReference;

public class LifeCycleHelper {

    private static LifeCycleHelper instance;
    /**
     * Held weakly so the helper does not keep a finished activity alive; get() yields null once
     * the activity has been collected.
     */
    private WeakReference<Activity> activityWeakReference;

    /**
     * Creates the shared instance on the first call and hands back that same object afterwards.
     */
    public static LifeCycleHelper getInstance() {
        if (instance == null) {
            synchronized (LifeCycleHelper.class) {
                instance = new LifeCycleHelper();
            }
        }
        return instance;
    }

    private LifeCycleHelper() {}

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        activityWeakReference = new WeakReference<>(activity);
    }

    public void onStart() {}

    public void onRestart() {}

    public void onResume() {
        EvveNixPlatform.onResume();
    }

    public void onPause() {
        EvveNixPlatform.onPause();
    }
    public void onNewIntent(Intent intent) {}

    public void onStop() {}

    public void onDestroy() {
        EvveNixPlatform.onDestroy();
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Passes whatever activity onCreate stored, which can be null if it has since been
        // collected.
        EvveNixPlatform.onActivityResult(activityWeakReference.get(), requestCode, resultCode, data);
    }

    /**
     * Consent is recorded before logging starts and before the user helper sees the application.
     */
    public void applicationOnCreate(Application application) {
        PrivacyUtils.onPrivacyAgreed();
        DataLogPlugin.getInstance().init();
        OverseasUserHelper.getInstance().applicationOnCreate(application);
    }

    public void activityAttachBaseContext(Context newBase) {

    }

    public void applicationAttachBaseContext(Context base) {

    }

    public void applicationInit(Application application) {
        // Lets the runtime load classes from the app's secondary dex files.
        MultiDex.install(application);
    }

    public void applicationOnConfigurationChanged(Configuration newConfig) {

    }

    public void activityOnConfigurationChanged(Configuration newConfig) {

    }

    /**
     * With an activity, reports 1 to the callback and then hands the activity to the platform's
     * back handling; without one, only reports 0. The callback must be non-null in both branches.
     */
    public void exit(Activity act, BackCallBack callBack) {
        Log.e("exit","exit");
        if (act != null) {
            callBack.onResult(1);
            EvveNixPlatform.onBackPressed(act);
        } else {
            callBack.onResult(0);
        }
    }
}
