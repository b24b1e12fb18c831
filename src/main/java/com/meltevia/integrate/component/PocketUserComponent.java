/*
 * Forwards account calls to the type 1 user plugin, held in a singleton made on first use. Without
 * a plugin, init, login, switching, the personal center, customer service, evaluation, bind checks
 * and binding report failure through SDKHelper with code 1008 and the not-supported message.
 * loginSuccess fails through its own callback, and loginFail passes its code and message straight
 * on. logout, exit, gameEvent and setFloatVisible only log the call name with the not-supported
 * message.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.api.IUser;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.callback.LoginFailExCallback;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.util.LogUtils;

/**
 * Hands account calls to the user plugin (type 1).
 */
public class PocketUserComponent extends BaseComponent<IUser> {
    public static final int PLUGIN_TYPE = 1;
    private static PocketUserComponent instance;

    private PocketUserComponent() {
        super(PLUGIN_TYPE, IUser.class);
    }

    public static PocketUserComponent getInstance() {
        if (instance == null) {
            instance = new PocketUserComponent();
        }
        return instance;
    }

    public void init(Activity activity, SDKConfigData configData) {
        IUser user = getPlugin();
        if (user == null) {
            // Init failure is reported rather than logged, so the game's init callback always gets
            // an answer.
            SDKHelper.initFail(CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        user.init(activity, configData);
    }

    public void showLogin(Activity activity, int type) {
        IUser user = getPlugin();
        if (user == null) {
            // The requested login type is echoed in the failure so the game can tell which login
            // failed.
            SDKHelper.loginFail(type, CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        user.showLogin(activity, type);
    }

    public void autoLogin(Activity activity) {
        IUser user = getPlugin();
        if (user == null) {
            // autoLogin has no login type of its own, so its failure reports type 0.
            SDKHelper.loginFail(0, CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        user.autoLogin(activity);
    }

    public void switchAccount(Activity activity, int type) {
        IUser user = getPlugin();
        if (user == null) {
            // Switching reports failure as a login failure, carrying the requested type.
            SDKHelper.loginFail(type, CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        user.switchAccount(activity, type);
    }

    public void loginSuccess(LoginResult result, LoginExCallback callback) {
        IUser user = getPlugin();
        if (user == null) {
            // The callback is called directly, so it must not be null when no plugin is present.
            callback.loginExFail(CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        user.loginSuccess(result, callback);
    }

    public void loginFail(int code, String msg, LoginFailExCallback callback) {
        IUser user = getPlugin();
        if (user == null) {
            // Without a plugin the original code and message pass through unchanged; code 1008 is
            // not substituted here.
            callback.loginExFail(code, msg);
            return;
        }
        user.loginFail(code, msg, callback);
    }

    public void logout(Activity activity) {
        IUser user = getPlugin();
        if (user == null) {
            // No callback is sent; the game learns nothing beyond the log line.
            LogUtils.e("logout: " + notSupportMessage());
            return;
        }
        user.logout(activity);
    }

    public void exit(Activity activity) {
        IUser user = getPlugin();
        if (user == null) {
            LogUtils.e("exit: " + notSupportMessage());
            return;
        }
        user.exit(activity);
    }

    public void gameEvent(Activity activity, SubmitExtraDataParams params, String exInfo) {
        IUser user = getPlugin();
        if (user == null) {
            LogUtils.e("gameEvent: " + notSupportMessage());
            return;
        }
        // exInfo is passed to the plugin as is, together with the event parameters.
        user.gameEvent(activity, params, exInfo);
    }

    public void setFloatVisible(Activity activity, boolean visible) {
        IUser user = getPlugin();
        if (user == null) {
            LogUtils.e("setFloatVisible: " + notSupportMessage());
            return;
        }
        user.setFloatVisible(activity, visible);
    }

    public void openPersonalCenter(Activity activity, String params) {
        IUser user = getPlugin();
        if (user == null) {
            SDKHelper.openPersonalCenterCallback(CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        user.openPersonalCenter(activity, params);
    }

    public void openCustomerService(Activity activity, CustomerServiceParam params) {
        IUser user = getPlugin();
        if (user == null) {
            // Customer service failure reports type 0, since the call carries no type of its own.
            SDKHelper.openCustomerServiceCallback(0, CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        user.openCustomerService(activity, params);
    }

    public void openEvaluationSystem(Activity activity, String params) {
        IUser user = getPlugin();
        if (user == null) {
            SDKHelper.openEvaluationSystemCallback(CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        user.openEvaluationSystem(activity, params);
    }

    public void checkBindState(Activity activity) {
        IUser user = getPlugin();
        if (user == null) {
            SDKHelper.checkBindFail(CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        user.checkBindState(activity);
    }

    public void bindAccount(Activity activity, int type) {
        IUser user = getPlugin();
        if (user == null) {
            // The requested account type is echoed in the bind failure.
            SDKHelper.bindFail(type, CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        user.bindAccount(activity, type);
    }
}
