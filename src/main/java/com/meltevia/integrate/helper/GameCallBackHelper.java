/*
 * Relays the SDK's init, login and pay outcomes to the callbacks the game registered in
 * SDKListenerManager, and records a process event for each. Every method keeps the same order:
 * log, call the game's callback if one is set (otherwise log an error), then track the event. This
 * means tracking happens even when no callback is registered. Success and failure of one flow
 * share an event code and are told apart by the extra map from Constants.
 */
package com.meltevia.integrate.helper;

import android.util.Log;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.config.Constants;

public class GameCallBackHelper {

    public static void initSuccess() {
        Log.i("MelteviaSDK", "====initSuccess====");
        // The init flag is set before the game is told, so code run from the game's initSuccess
        // already sees the SDK as initialised; initFail leaves the flag as it was.
        MelteviaState.getInstance().setInit(true);
        if (SDKListenerManager.getInstance().getGameInitCallBack() != null) {
            SDKListenerManager.getInstance().getGameInitCallBack().initSuccess();
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGameInitCallBack() == null");
        }
        AbsProcessEventHelper.trackProcessEvent(19000, Constants.getSuccessExtraMap());
    }

    public static void initFail(int code, String msg) {
        Log.e("MelteviaSDK", "====initFail====");
        if (SDKListenerManager.getInstance().getGameInitCallBack() != null) {
            SDKListenerManager.getInstance().getGameInitCallBack().initFail(code, msg);
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGameInitCallBack() == null");
        }
        AbsProcessEventHelper.trackProcessEvent(19000, Constants.getFailExtraMap(code, msg));
    }

    public static void loginSuccess(LoginResult result) {
        Log.i("MelteviaSDK", "====loginSuccess====");
        // The login result is stored before the game callback runs, so the callback can already
        // read it from MelteviaState.
        MelteviaState.getInstance().setResult(result);
        if (SDKListenerManager.getInstance().getGameLoginCallBack() != null) {
            SDKListenerManager.getInstance().getGameLoginCallBack().loginSuccess(result);
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGameLoginCallBack() == null");
        }
        AbsProcessEventHelper.trackProcessEvent(39000, Constants.getSuccessExtraMap());
    }

    /**
     * type goes to the game unchanged; LoginHelper supplies the login way it stored when the
     * request started.
     */
    public static void loginFail(int type, int code, String msg) {
        Log.e("MelteviaSDK", "====loginFail====");
        if (SDKListenerManager.getInstance().getGameLoginCallBack() != null) {
            SDKListenerManager.getInstance().getGameLoginCallBack().loginFail(type, code, msg);
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGameLoginCallBack() == null");
        }
        AbsProcessEventHelper.trackProcessEvent(39000, Constants.getFailExtraMap(code, msg));

    }

    public static void paySuccess(PayParams payParams) {
        Log.i("MelteviaSDK", "====paySuccess====");
        if (SDKListenerManager.getInstance().getGamePayCallback() != null) {
            // payParams is only read inside this branch, so it is touched only when a pay callback
            // is registered. Success and cancel hand over orderIdJsonString(), while payFail
            // passes the pay way and plain order id as separate values.
            SDKListenerManager.getInstance().getGamePayCallback().paySuccess(payParams.orderIdJsonString());
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGamePayCallback() == null");
        }
        AbsProcessEventHelper.trackProcessEvent(59000, Constants.getSuccessExtraMap());
    }

    public static void payFail(PayParams payParams, int code, String msg) {
        Log.e("MelteviaSDK", "====payFail====");
        if (SDKListenerManager.getInstance().getGamePayCallback() != null) {
            SDKListenerManager.getInstance().getGamePayCallback().payFail(payParams.getPayWay(), code, msg, payParams.getOrderId());
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGamePayCallback() == null");
        }
        AbsProcessEventHelper.trackProcessEvent(59000, Constants.getFailExtraMap(code, msg));
    }

    public static void payCancel(PayParams payParams) {
        Log.e("MelteviaSDK", "====payCancel====");
        if (SDKListenerManager.getInstance().getGamePayCallback() != null) {
            SDKListenerManager.getInstance().getGamePayCallback().payCancel(payParams.orderIdJsonString());
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGamePayCallback() == null");
        }
        // Cancel shares the event code of success and failure; only the map from getCancelExtraMap
        // sets it apart.
        AbsProcessEventHelper.trackProcessEvent(59000, Constants.getCancelExtraMap());
    }
}
