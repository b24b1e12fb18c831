/*
 * Base for helpers that build signed request maps and deliver results to a ParseResultCallBack on
 * the main thread. The constructor copies context, config, network params and ad id from
 * SDKFunctionHelper. A request map gets shared fields from mergeMap and a signature from sign.
 * mergeMap must run first so that the signed text covers those fields. Results are passed to
 * sendMessage; the main-looper handler hides the loading dialog, then turns the message into
 * success, fail or a notice. trackEvent reports a numbered event without letting errors escape.
 */
package com.renlara.interfaces;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.EvveNixGameEventPlatform;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.manager.NetManager;
import com.renlara.manager.Response;
import com.renlara.parameters.ConfigBean;
import com.renlara.sdk.common.utils.DeviceUtil;
import com.renlara.sdk.utils.CryptogramUtil;
import com.renlara.sdk.utils.DateUtil;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.NetWorkUtil;
import com.renlara.sdk.utils.OverseaDeviceUtil;
import com.renlara.ui.LoadingActivity;
import com.renlara.ui.MessageWebActivity;
import com.renlara.util.ConstantUtil;

import java.util.Map;

public abstract class BaseHelper {

    /**
     * Message codes for the handler. SUCCESS carries a Response in obj; FAIL carries an int code
     * in arg1 and a String in obj; NOTICE_SUCCESS only opens MessageWebActivity. Any other code
     * just hides the loading dialog.
     */
    protected static final int FAIL = 4097;
    protected static final int SUCCESS = 4096;
    protected static final int NOTICE_SUCCESS = 4098;

    protected ParseResultCallBack callBack;
    protected Context context;
    protected ConfigBean configBean;
    protected NetManager manager;
    protected NetParamsBean netParamsBean;
    protected Gson gson;
    protected String adId;
    /**
     * Runs on the main looper whatever thread sendMessage is called from. callBack must be set
     * through setCallBack before a SUCCESS or FAIL message arrives. obj must have the type that
     * case casts to, or the cast throws.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            switch (msg.what) {
                case SUCCESS:
                    callBack.success((Response) msg.obj);
                    break;
                case NOTICE_SUCCESS:
                    MessageWebActivity.createAndShow(context);
                    break;
                case FAIL:
                    callBack.fail(msg.arg1, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Reads SDKFunctionHelper's state once, so that singleton's context, config and response must
     * already be set. A helper that exists already does not see later reassignments there.
     */
    public BaseHelper() {
        context = SDKFunctionHelper.getInstance().getContext();
        configBean = SDKFunctionHelper.getInstance().getConfigBean();
        manager = NetManager.getInstance();
        netParamsBean = SDKFunctionHelper.getInstance().getResponse().getNetParamsBean();
        gson = new Gson();
        adId = SDKFunctionHelper.getInstance().getAdId();
    }

    /**
     * Uses the activity's runOnUiThread and skips silently when there is no context. The handler
     * calls it for every message, including notices.
     */
    protected void dismissLoadingDialog() {
        if (SDKFunctionHelper.getInstance().getContext() != null) {
            SDKFunctionHelper.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingActivity.getInstance().doDismiss();
                }
            });
        }
    }

    public ParseResultCallBack getCallBack() {
        return callBack;
    }

    /**
     * Reports NetManager's stopped flag; nothing in this class sets it.
     */
    public boolean isStop() {
        return manager.isStoped();
    }

    /**
     * Adds the common request fields to the caller's map and returns that same map. network is 0
     * on Wi-Fi and 1 otherwise. Keys the caller already set, such as clientTime, are overwritten.
     */
    protected Map<String, Object> mergeMap(Map<String, Object> map) {
        map.put("appId", configBean.getAppId());
        map.put("source", ConstantUtil.SOURCE_ANDROID);
        map.put("packageId", configBean.getPackageId());
        map.put("network", NetWorkUtil.isWifiConnect(context) ? 0 : 1);
        map.put("model", Build.MODEL);
        map.put("operatorOs", "android" + Build.VERSION.RELEASE);
        map.put("deviceNo", adId);
        map.put("device", DeviceUtil.getDeviceInfo());
        map.put("packageName", OverseaDeviceUtil.getPackageName(context));
        map.put("version", OverseaDeviceUtil.getVersion(context));
        map.put("sdkVersion", "1.3.10");
        map.put("clientTime", DateUtil.getCurrentTimeFormat());
        return map;
    }

    /**
     * Message.obtain reuses pooled messages; arg1 matters only for FAIL.
     */
    protected void sendMessage(int what, int arg1, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        handler.sendMessage(message);
    }

    public void setCallBack(ParseResultCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Changes and returns the same map. The signed text is genCode's output with the app key
     * appended, hashed with MD5 into "sign". The text is built at call time, so entries put in
     * afterwards are not covered.
     */
    protected Map<String, Object> sign(Map<String, Object> map) {
        StringBuilder builder = new StringBuilder();
        builder.append(CryptogramUtil.genCode(map));
        // logged before the app key is appended, so the key never reaches the log
        LogUtils.e(builder.toString());
        builder.append(configBean.getAppKey());
        map.put("sign", CryptogramUtil.encryptMD5(builder.toString()));
        return map;
    }

    /**
     * status becomes the bean's init_event. Any exception from building or sending the event is
     * printed and dropped, so tracking never interrupts the request flow.
     */
    protected void trackEvent(int eventId, String status) {
        try {
            GameRoleBean logGameRoleBean = new GameRoleBean();
            logGameRoleBean.setInit_event(status);
            EvveNixGameEventPlatform.getInstance(SDKFunctionHelper.getInstance().getContext()).gameEvent(eventId, logGameRoleBean, DateUtil.getCurrentTimeFormat());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
