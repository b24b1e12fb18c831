/*
 * Wraps Firebase Cloud Messaging and Google Play services behind one lazily created shared
 * instance. getToken asks Firebase for the registration token asynchronously and reports the
 * outcome through a GetTokenCallback, while isEnable maps the Play services availability code to a
 * yes or no on whether this push route can be used.
 */
package com.renlara.push.firebase;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renlara.push.interfaces.GetTokenCallback;

/**
 * @description firebase 消息推送
 */
public class PushFirebaseUtil {
    private static final String TAG = "Road7_Push";

    private static PushFirebaseUtil instance;

    /**
     * Creates the instance on the first call and hands back that same object on later calls.
     */
    public static PushFirebaseUtil getInstance() {
        if (instance == null) {
            instance = new PushFirebaseUtil();
        }
        return instance;
    }

    /**
     * Returns at once; a callback method runs later when the Firebase task completes, onSucceed
     * with the token, or onFailed with code -10 and the exception's text.
     */
    public void getToken(final GetTokenCallback tokenCallback) {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String token) {
                tokenCallback.onSucceed(token);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                tokenCallback.onFailed(-10, "" + e);
            }
        });
    }

    /**
     * 判断是否支持google通知服务
     */
    public boolean isEnable(final Context context) {
        // Starts true, so SUCCESS and the update-required, updating and missing-permission codes
        // all report support; only missing, disabled, invalid or an unlisted code set it false.
        boolean ret = true;
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.getApplicationContext());
        switch (resultCode) {
            case ConnectionResult.SUCCESS:
                Log.e(TAG, "google service is success");
                break;
            case ConnectionResult.SERVICE_MISSING://手机缺少google 服务 如国内手机
                ret = false;
                Log.e(TAG, "google service is missing");
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Log.e(TAG, "google service version update required");
                break;
            case ConnectionResult.SERVICE_DISABLED:
                ret = false;
                Log.e(TAG, "google service is disabled");
                break;
            case ConnectionResult.SERVICE_INVALID:
                ret = false;
                Log.e(TAG, "google service is invalid");
                break;
            case ConnectionResult.SERVICE_UPDATING:
                Log.e(TAG, "google service is updating");
                break;
            case ConnectionResult.SERVICE_MISSING_PERMISSION:
                Log.e(TAG, "google service is missing permission");
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

}
