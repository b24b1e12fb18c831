/*
 * Registers the device for push messages through EvveNixPush, using push settings from the SDK
 * config. The fields are checked in order: pushAddress, pushChannel, pushId, then pushClientKey.
 * The first empty one is reported through SDKHelper.registerPushFail with code 0, and registration
 * stops. Failures from the push service are reported the same way, while received messages are
 * only logged.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.push.EvveNixPush;
import com.renlara.push.bean.Notifier;
import com.renlara.push.bean.PushRegisterBean;
import com.renlara.push.interfaces.AbsPushCallback;

public class PushHelper {
    private static PushHelper instance;

    public static PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }

        return instance;
    }

    private PushHelper() {
    }

    public void registerPush(Activity activity, String openId) {
        // Missing config data is only logged; unlike the empty-field checks below, SDKHelper is
        // not notified.
        SDKConfigData data = MelteviaSDK.getData(activity);
        if (data == null) {
            Log.e("push ", "configData null ");
            return;
        }
        String pushChannel = data.getValue("pushChannel");
        String pushId = data.getValue("pushId");
        String pushClientKey = data.getValue("pushClientKey");
        String pushAddress = data.getValue("pushAddress");

        PushRegisterBean bean = new PushRegisterBean();
        bean.setExInfo("");
        bean.setOpenId(openId);
        if (TextUtils.isEmpty(pushAddress)) {
            Log.e("7Road push ", "pushAddress null ");
            SDKHelper.registerPushFail(0, "pushAddress null ");
            return;
        }
        bean.setPushAddress(pushAddress);

        if (TextUtils.isEmpty(pushChannel)) {
            Log.e("7Road push ", "pushChannel null ");
            SDKHelper.registerPushFail(0, "pushChannel null ");
            return;
        }
        bean.setPushChannel(pushChannel);
        if (TextUtils.isEmpty(pushId)) {
            Log.e("7Road push ", "pushId null ");
            SDKHelper.registerPushFail(0, "pushId null ");
            return;
        }
        // pushId must be numeric: "12" is sent as the integer 12, while a value like "a1" throws
        // NumberFormatException instead of reporting a failure.
        bean.setPushId(Integer.parseInt(pushId));
        bean.setSource("1");
        if (TextUtils.isEmpty(pushClientKey)) {
            Log.e("7Road push ", "pushClientKey null ");
            SDKHelper.registerPushFail(0, "pushClientKey null ");
            return;
        }
        bean.setPushClientKey(pushClientKey);
        EvveNixPush.getInstance().registerPush(activity, bean, true, new AbsPushCallback() {
            @Override
            public void onMessageReceived(Context context, Notifier message) {
                Log.e("7Road push ", "recevied Message");
            }

            @Override
            public void onRegisterFail(String failMsg) {
                SDKHelper.registerPushFail(0, failMsg);
            }
        });
    }
}
