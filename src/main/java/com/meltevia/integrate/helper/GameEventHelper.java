/*
 * Turns a game's submit-extra-data call into reports for the EvveNix game event platform.
 * gameEvent builds a GameRoleBean, then maps the submit code to a platform event type and sends
 * the bean with EvveNixPlatform.submitRoleData. For code 1065 the bean holds only a loading value
 * read from the exInfo argument. Codes 1070, 1080 and 9999 are instead sent as named events by
 * customEvent or gameEventCustomPayEvent, which read JSON from params.getExInfo(). Nothing is
 * reported until SDKFunctionHelper says it is initialised, and one lazily created instance is
 * shared by all callers.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.EvveNixGameEventPlatform;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.account.EvveNixPlatform;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GameEventHelper {

    private static GameEventHelper instance;

    public static GameEventHelper getInstance() {
        if (instance == null) {
            instance = new GameEventHelper();
        }

        return instance;
    }



    /**
     * params is read before the null-activity check, so it must not be null. The method returns
     * with no report when the activity is null or the platform SDK is not initialised.
     */
    public void gameEvent(Activity activity, SubmitExtraDataParams params, String exInfo ) {
        int subType = params.getCode();
        int eventType = -1;
        if (activity == null) {
            return;
        }

        LogUtil.d("SDKFunctionHelper isInit : " + SDKFunctionHelper.getInstance().isInit() );
        if (!SDKFunctionHelper.getInstance().isInit()) {
            return;
        }
        //数据上报
        GameRoleBean roleBean = new GameRoleBean();
        // A configured meta_thirdAppId overwrites the app id on the shared config bean before any
        // report. A non-numeric value makes Integer.parseInt throw out of this method.
        if (!TextUtils.isEmpty(MelteviaSDK.getData(activity).getValue("meta_thirdAppId"))) {
            SDKFunctionHelper.getInstance().getConfigBean().setAppId(Integer.parseInt(MelteviaSDK.getData(activity).getValue("meta_thirdAppId")));
        }

        //1065 为loading事件，只上报loading信息
        if (subType != 1065) {
            // Every code other than 1065, including unknown ones, fills role data from
            // getRoleParams, which must then be non-null.
            roleBean.setGameZoneId(params.getRoleParams().getServerId());
            roleBean.setRoleId(params.getRoleParams().getRoleId());
            roleBean.setRoleName(params.getRoleParams().getRoleName());
            // The level goes through parseInteger, so a level such as "abc" is stored as -10000
            // rather than failing.
            roleBean.setLevel(parseInteger(params.getRoleParams().getRoleLevel()));
            roleBean.setVipLevel(params.getRoleParams().getVipLevel());
        } else {
            // Missing "loading" or malformed JSON is only printed, and the event is still
            // submitted with no loading value.
            try {
                JSONObject jsonObject = new JSONObject(exInfo);
                String loading = jsonObject.getString("loading");
                roleBean.setLoading(loading);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Example: 1040 gives type 0 and 1061 gives type 7. Any unlisted code leaves eventType at
        // -1, so nothing is submitted for it.
        switch (subType) {
            case 1024:
                eventType = 1;
                break;

            case 1040:
                eventType = 0;
                break;

            case 1042:
                eventType = 2;
                break;

            case 1061:
                eventType = 7;
                break;

            case 1065://loading加载
                eventType = 9;
                break;

            // These codes keep -1 so the role-data submit below is skipped. Their events come from
            // params.getExInfo(), not the exInfo argument.
            case 1070: //自定义付费事件 7road定义
            case 1080: //自定义付费事件 7road定义
                eventType = -1;
                gameEventCustomPayEvent(activity, roleBean, params.getExInfo());
                break;
            case 9999://自定义事件 7road定义
                eventType = -1;
                customEvent(activity, roleBean, params.getExInfo());
                break;
            default:
                break;
        }

        if (eventType == -1) {
            /*
             * 自定义事件和自定义付费事件不需要处理
             */
            return;
        }

        EvveNixPlatform.submitRoleData(eventType, roleBean);
    }



    /**
     * 自定义事件上报
     */
    private void customEvent(Context context, GameRoleBean roleBean, String extraData) {
        if (TextUtils.isEmpty(extraData)) {
            return;
        }

        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(extraData);
            // The eventToken value, not eventName, is passed as the event name. A missing token
            // logs an error and reports nothing.
            String eventName = jsonObject.optString("eventToken");
            if (TextUtils.isEmpty(eventName)) {
                LogUtil.e("report event failed, eventToken is null");
                return;
            }

            // optString yields an empty string for absent keys, so the bundle always holds all
            // three entries. Any parse error is logged and swallowed.
            bundle.putString("eventName", jsonObject.optString("eventName"));
            bundle.putString("eventToken", jsonObject.optString("eventToken"));
            bundle.putString("eventDescribe", jsonObject.optString("eventDescribe"));

            EvveNixGameEventPlatform.getInstance(context).gameEvent(eventName, roleBean, bundle);
        } catch (Exception e) {
            LogUtil.e("report event failed");
        }
    }


    /**
     * content is the event name, and every key of subContent is copied into the bundle as a
     * string. Example: {"content":"buy","subContent":"{\"price\":\"6\"}"} reports event buy with
     * price=6. An empty content sends nothing, and errors are only printed.
     */
    private void gameEventCustomPayEvent(Context context, GameRoleBean gameRoleBean, String extraData) {
        if (TextUtils.isEmpty(extraData))
            return;

        Bundle dataBundle = new Bundle();
        JSONObject jsonContentData;
        try {
            jsonContentData = new JSONObject(extraData);
            String eventName = jsonContentData.optString("content");
            String subContentStr = jsonContentData.optString("subContent");

            if (!TextUtils.isEmpty(subContentStr)) {//将subContent里的值put到bundle里
                JSONObject jsonSubContentData = new JSONObject(subContentStr);
                Iterator<String> iterator = jsonSubContentData.keys();
                String key = null;
                String value = null;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    value = jsonSubContentData.optString(key);
                    dataBundle.putString(key, value);
                }
            }

            if (!TextUtils.isEmpty(eventName)) {
                //汇报
                EvveNixGameEventPlatform.getInstance(context).gameEvent(eventName, gameRoleBean, dataBundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -10000 for anything Integer.parseInt rejects, including null or empty input, and
     * logs the result either way, so callers get a number instead of an exception.
     */
    private int parseInteger(String intStr) {
        int re = -10000;
        try {
            re = Integer.parseInt(intStr);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PocketSDK", e.getMessage());
        }
        Log.e("PocketSDK", "parseInteger=" + re);
        return re;
    }
}
