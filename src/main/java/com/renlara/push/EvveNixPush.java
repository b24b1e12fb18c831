/*
 * Runs Firebase-based push registration on top of the shared flow in Road7PushLib. registerPush
 * stores the context and callback, copies the register bean into the shared param bean and picks
 * the push type from its channel. It then fetches a Firebase token and hands it to registerToSDK.
 * updateRegister uploads a bean the caller has already prepared.
 */
package com.renlara.push;

import android.content.Context;

import com.renlara.push.bean.PushParamBean;
import com.renlara.push.bean.PushRegisterBean;
import com.renlara.push.bean.PushType;
import com.renlara.push.firebase.PushFirebaseUtil;
import com.renlara.push.interfaces.AbsPushCallback;
import com.renlara.push.interfaces.GetTokenCallback;
import com.renlara.sdk.utils.LogUtils;

public class EvveNixPush extends Road7PushLib {

    /**
     * Created on the first call to getInstance and reused after that.
     */
    private static EvveNixPush instance;

    public static EvveNixPush getInstance() {
        if (instance == null)
            instance = new EvveNixPush();

        return instance;
    }

    /**
     * Only PUSH_FIREBASE can report enabled, and only when the Firebase helper says so for this
     * context.
     */
    private boolean isPushTypeEnabled(Context context, PushType pushType) {
        boolean result;
        switch (pushType) {
            case PUSH_FIREBASE:
                result = PushFirebaseUtil.getInstance().isEnable(context);
                break;
            case PUSH_XINGE:
            case PUSH_NONE:
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * 注册推送，相当于对罗盘发起推送注册
     *
     * @param context
     * @param paramBean
     * @param force
     */
    @Override
    public void registerPush(final Context context, PushRegisterBean paramBean, boolean force, AbsPushCallback pushCallback) {
        this.context = context;
        convertParamBean(paramBean);
        setPushCallback(pushCallback);

        // The channel string goes through parseInteger and then convertPushType. "0" gives
        // PUSH_FIREBASE, "1" gives PUSH_XINGE, and an unparseable value becomes -10000 and so
        // PUSH_NONE.
        PushType pushType = convertPushType(parseInteger(paramBean.getPushChannel()));
        this.pushType = pushType;

        if (pushType == PushType.PUSH_NONE) {
            // 配置的推送类型错误
            if (getPushCallback() != null) {
                getPushCallback().onRegisterFail(pushType.getValue() + "--push is none");
            }
            return;
        }

        // Only PUSH_NONE and a disabled Firebase stop here; channel 1 passes both checks and
        // continues to the token request.
        if (pushType == PushType.PUSH_FIREBASE && !isPushTypeEnabled(context, pushType)) {
            // 尝试初始化推送服务失败
            if (null != getPushCallback()) {
                getPushCallback().onRegisterFail("push type is not support");
            }

            return;
        }

        PushFirebaseUtil.getInstance().getToken(new GetTokenCallback() {
            @Override
            public void onSucceed(String token) {
                // The token goes into the shared param bean that convertParamBean filled above, so
                // registerToSDK sees it together with the openId and the other fields.
                getPushParamBean().setPushToken(token);
                registerToSDK(context, getPushParamBean(), force);
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.e("get push token failed, " + code + ", " + msg);

                if (null != getPushCallback()) {
                    getPushCallback().onRegisterFail("get push token failed");
                }
            }
        });
    }


    @Override
    public void updateRegister(PushParamBean bean) {
        // A null or empty openId ends the call without notifying the callback.
        if (bean.getOpenId() == null || bean.getOpenId().equals("")) {
            return;
        }

        // Forced, so the same-token check is skipped. The token must already be in the bean.
        // updateToken receives the argument bean, and only when it carries a token.
        registerToSDK(context, bean, true);
        if (bean.getPushToken() == null || bean.getPushToken().equals("")) {
            return;
        }
        if (getInstance().getPushCallback() != null) {
            getInstance().getPushCallback().updateToken(bean);
        }
    }
}
