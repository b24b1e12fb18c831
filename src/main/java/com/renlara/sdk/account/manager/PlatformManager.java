/*
 * Coordinates the SDK's startup and login flows for a host game. initSDK stores the init callback
 * and shows the privacy policy screen. Only on acceptance does it run initPlatform, which fetches
 * the advertising id, initializes SDKFunctionHelper and sets isInit; openLogin and autoLogin
 * refuse to run until isInit is true. channelLogin picks a login route by number and reports
 * through a ChannelLoginCallBack. Shared state lives in the SDKFunctionHelper Response (user info
 * and NetParamsBean), the static AccountApiPaths.loginType, and the two call managers that receive
 * the callbacks.
 */
package com.renlara.sdk.account.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.EvveNixGameEventPlatform;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.gameEvent.helper.LogEventHelper;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.InitCallBack;
import com.renlara.interfaces.LoginCallBack;
import com.renlara.interfaces.LoginCallBack2;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.img.ImageLoader;
import com.renlara.netbeans.Road7CallManager;
import com.renlara.router.helper.AccountCallPayHelper;
import com.renlara.sdk.account.R;
import com.renlara.sdk.account.EvveNixPlatform;
import com.renlara.sdk.account.config.AccountApiPaths;
import com.renlara.sdk.account.helper.ActivationHelper;
import com.renlara.sdk.account.helper.UserInfoHelper;
import com.renlara.sdk.account.interfaces.ChannelLoginCallBack;
import com.renlara.sdk.account.interfaces.IResult;
import com.renlara.sdk.account.operator.ActivationRequest;
import com.renlara.sdk.account.operator.RoleDataRequest;
import com.renlara.sdk.account.process.callback.ChannelLoginCallBackAdapter;
import com.renlara.sdk.account.process.callback.LoginCallBackAdapter;
import com.renlara.sdk.account.process.checker.ProcessNodeChecker;
import com.renlara.sdk.account.process.tracker.LoginTracker;
import com.renlara.sdk.account.ui.PrivacyPolicyActivity;
import com.renlara.sdk.account.util.ExitHelper;
import com.renlara.sdk.account.util.SpHelper;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.DateUtil;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.OverseaDeviceUtil;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.sdk.utils.interfaces.AdIdCallBack;

import java.security.SecureRandom;

public class PlatformManager {
    private static PlatformManager instance = null;
    /**
     * Login route last passed to channelLogin or setAccountType; getAccountType reads it back.
     */
    private int accountType;
    /**
     * Private manager created in the constructor. Init and login callbacks are set on both this
     * one and Road7CallManager.getInstance().
     */
    private Road7CallManager callManager;
    /**
     * Created once in initPlatform and handed to SDKFunctionHelper; the null check there stops a
     * repeated init from making another.
     */
    private ImageLoader imageLoader;
    /**
     * Set true only in initPlatform's success path; checkLoginReady reads it.
     */
    public boolean isInit;

    private PlatformManager() {
        if (this.callManager == null) {
            this.callManager = new Road7CallManager();
        }
    }

    // 8-digit numeric password for a newly registered guest account
    private String generateRandomPassword() {
        // Each of the 8 characters comes from nextInt(10), a digit from 0 to 9. Because the result
        // is built as text, leading zeros are kept; for example, a first draw of 0 yields a
        // password starting with "0".
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        return instance;
    }

    // Logs in with the stored guest account, or prepares a new one when none exists
    private void guestLogin(final Activity activity, final boolean isRegister, final ChannelLoginCallBack callback) {
        LoginTracker.track(ProcessNodeChecker.Node.GUEST_LOGIN);
        // uid 0 is treated as the stored guest account. This also returns null when no login info
        // exists at all, which sends the flow into the new-account branch.
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfoById(activity, 0);
        if (userInfo != null) {
            // loginType is 2 in the existing-guest branch and 1 in the new-account branch.
            // AccountApiPaths holds it statically, so the value stays visible to later requests.
            AccountApiPaths.loginType = 2;
            LogUtils.e("有游客账号");
            SDKFunctionHelper.getInstance().getResponse().setUserInfo(userInfo);
            // With isRegister, the stored account logs in through EvveNixPlatform and the callback
            // fires from that asynchronous result. Without it, the callback fires at the end of
            // this method.
            if (isRegister) {
                EvveNixPlatform.login(new ParseResultCallBack() {
                    public void fail(int code, String data) {
                        LogUtils.e(code + data);
                        callback.fail(code, data);
                    }

                    public void success(Response response) {
                        callback.success(response.getUserInfo(), response.getNetParamsBean());
                    }
                });
            }
        } else {
            LogUtils.e("无游客账号，注册登录");
            // New guest: empty user name and e-mail, random password, and account and user type 0.
            // firstLogin is set on the NetParamsBean that channelLogin has just replaced.
            userInfo = new UserInfo();
            userInfo.setUserName("");
            userInfo.setPwd(generateRandomPassword());
            userInfo.setAccountType(0);
            userInfo.setUserType(0);
            userInfo.setEmail("");
            AccountApiPaths.loginType = 1;
            SDKFunctionHelper.getInstance().getResponse().getNetParamsBean().setFirstLogin(true);
            if (isRegister) {
                getInstance().register(userInfo, new ParseResultCallBack() {
                    public void fail(int code, String data) {
                        callback.fail(code, data);
                    }

                    public void success(Response response) {
                        NetParamsBean parseData = response.getNetParamsBean();
                        // registerSuccess is reported only when the reply's NetParamsBean exists
                        // and isFirstLogin() is true.
                        if (parseData != null && parseData.isFirstLogin()) {
                            CallBackHelper.registerSuccess(response.getUserInfo().getUserId() + "");
                        }
                        callback.success(response.getUserInfo(), response.getNetParamsBean());
                    }
                });
            }
        }
        // Without isRegister, the callback gets the stored or newly built UserInfo synchronously,
        // and this path makes no network call.
        if (!isRegister) {
            callback.success(userInfo, SDKFunctionHelper.getInstance().getResponse().getNetParamsBean());
        }
    }

    public void autoLogin(Activity activity, LoginCallBack2 callBack, boolean checkToken) {
        if (checkLoginReady(activity, callBack)) {
            // The callback is installed before BindStatusManager starts, so its result reaches
            // callBack. checkToken is passed through unchanged.
            setLoginCallBacks(callBack);
            LoginTracker.track(ProcessNodeChecker.Node.LOGIN_START);
            BindStatusManager.getInstance().autoLogin(activity, checkToken);
        }
    }

    public void channelLogin(final Activity activity, final boolean isRegister, int loginType, final ChannelLoginCallBack callback) {
        this.accountType = loginType;
        // A fresh NetParamsBean is installed on every call, so flags such as firstLogin from an
        // earlier attempt are dropped before any route runs.
        SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(new NetParamsBean());
        // Route numbers: 0 guest, 2 loginFacebook, 4 loginWithResult, 6 loginVk. Any other value
        // returns without calling callback. Only the guest route wraps callback in
        // ChannelLoginCallBackAdapter.
        switch (loginType) {
            case 0:
                guestLogin(activity, isRegister, new ChannelLoginCallBackAdapter(callback));
                return;
            case 2:
                BindStatusManager.getInstance().loginFacebook(activity, new LoginCallBack() {
                    public void onSuccess(UserInfo userInfo, NetParamsBean netParamsBean) {
                        // Each third-party route either passes the result straight to callback or,
                        // with isRegister, registers that user first through registerUser.
                        if (!isRegister) {
                            callback.success(userInfo, netParamsBean);
                        } else {
                            PlatformManager.this.registerUser(userInfo, callback);
                        }
                    }

                    public void onCancel() {
                        LogUtils.e("fb login cancel");
                        // Cancel and error both report code -1 and differ only in the message.
                        callback.fail(-1, "user cancel");
                    }

                    public void onError() {
                        callback.fail(-1, "fb login error");
                    }
                });
                return;
            case 4:
                BindStatusManager.getInstance().loginWithResult(activity, new IResult() {
                    public void success(UserInfo userInfo, NetParamsBean netParamsBean) {
                        if (!isRegister) {
                            callback.success(userInfo, netParamsBean);
                        } else {
                            PlatformManager.this.registerUser(userInfo, callback);
                        }
                    }

                    public void fail(int code, String msg) {
                        callback.fail(code, msg);
                    }
                });
                return;
            case 6:
                BindStatusManager.getInstance().loginVk(activity, new LoginCallBack() {
                    public void onSuccess(UserInfo userInfo, NetParamsBean netParamsBean) {
                        if (!isRegister) {
                            callback.success(userInfo, netParamsBean);
                        } else {
                            PlatformManager.this.registerUser(userInfo, callback);
                        }
                    }

                    public void onCancel() {
                        LogUtils.e("vk login cancel");
                        callback.fail(-1, "user cancel");
                    }

                    public void onError() {
                        callback.fail(-1, "vk login error");
                    }
                });
                return;
            default:
                return;
        }
    }

    public int getAccountType() {
        return this.accountType;
    }

    public void initSDK(final Activity activity, InitCallBack callback) {
        // The init callback is set on both call managers before the policy screen opens, so either
        // one can report the init outcome.
        this.callManager.setInitCallBack(callback);
        LogUtils.e("---1");
        Road7CallManager.getInstance().setInitCallBack(callback);
        SDKFunctionHelper.getInstance().initHelper(activity);
        // Initialization continues only after the privacy policy was accepted
        ActivityLauncher.getInstance().with(activity).to(PrivacyPolicyActivity.class).start(new ActivityLauncher.ResultCallback() {
            public void onResult(int resultCode, Intent data) {
                super.onResult(resultCode, data);
                // The extra defaults to false, so a result that lacks it counts as declined.
                boolean accepted = data.getBooleanExtra("result", false);
                // -1 is Activity.RESULT_OK. Both OK and an accepted flag are required; any other
                // combination exits through ExitHelper.
                if (-1 == resultCode && accepted) {
                    PlatformManager.this.initPlatform(activity);
                } else {
                    ExitHelper.exit();
                }
            }
        });
    }

    public void login(ParseResultCallBack callBack) {
        BindStatusManager.getInstance().login(callBack);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BindStatusManager.getInstance().onActivityResult(requestCode, resultCode, data);
        AccountCallPayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed(Activity activity) {
        SDKFunctionHelper.getInstance().onBackPressed(activity);
    }

    public void onBackPressedBySystemDialog(final Activity activity) {
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialog);
        builder.setTitle(ResourceUtil.getString(activity, "txt_warn"));
        builder.setMessage(ResourceUtil.getString(activity, "txt_exit_tip"));
        builder.setPositiveButton(ResourceUtil.getString(activity, "txt_confirm"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirm finishes the activity and then ends the whole process with
                // System.exit(0). The cancel listener does nothing beyond the dialog's default
                // dismissal.
                activity.finish();
                System.exit(0);
            }
        });
        builder.setNegativeButton(ResourceUtil.getString(activity, "txt_cancel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        builder.show();
    }

    public void onDestory() {
        SDKFunctionHelper.getInstance().onDestroy();
        AccountCallPayHelper.getInstance().onDestroy();
    }

    public void onPause() {
        SDKFunctionHelper.getInstance().onPause();
    }

    public void onResume() {
        SDKFunctionHelper.getInstance().onResume();
        // Every resume also asks AccountCallPayHelper to consume orders.
        AccountCallPayHelper.getInstance().consumeOrder();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void openLogin(Activity activity, LoginCallBack2 callBack) {
        // A double click is dropped silently, without calling callBack.loginFail, unlike the
        // not-ready cases in checkLoginReady.
        if (checkLoginReady(activity, callBack) && !CommonUtil.isDoubleClick()) {
            setLoginCallBacks(callBack);
            LoginTracker.track(ProcessNodeChecker.Node.LOGIN_START);
            LoginTracker.track(ProcessNodeChecker.Node.OPEN_LOGIN_VIEW);
            BindStatusManager.getInstance().login(activity);
        }
    }

    public void register(UserInfo info, ParseResultCallBack callBack) {
        RegisterManager.getInstance().register(info, callBack);
    }

    private void registerUser(final UserInfo userInfo, final ChannelLoginCallBack callback) {
        // BindStatusManager's login state is cleared before the third-party user is registered.
        // registerSuccess is reported only when the reply flags a first login.
        BindStatusManager.getInstance().clearLoginState();
        getInstance().register(userInfo, new ParseResultCallBack() {
            public void fail(int code, String data) {
                callback.fail(code, data);
            }

            public void success(Response response) {
                NetParamsBean netParamsBean = response.getNetParamsBean();
                if (netParamsBean != null && netParamsBean.isFirstLogin()) {
                    CallBackHelper.registerSuccess(response.getUserInfo().getUserId() + "");
                }
                callback.success(response.getUserInfo(), netParamsBean);
            }
        });
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void submitRoleData(int action, GameRoleBean data) {
        try {
            // Action 9 skips the server request and only logs the game event. Other actions stamp
            // the current user id on data, store it on the shared Response, and send a
            // RoleDataRequest whose callback ignores the result.
            if (action != 9) {
                data.setUserId(String.valueOf(SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserId()));
                SDKFunctionHelper.getInstance().getResponse().setGameRoleBean(data);
                RoleDataRequest request = new RoleDataRequest(action, data);
                request.setCallBack(new ParseResultCallBack() {
                    public void fail(int error, String data) {
                    }

                    public void success(Response response) {
                    }
                });
                request.send();
            }
            EvveNixGameEventPlatform.getInstance(SDKFunctionHelper.getInstance().getContext()).gameEvent(action,
                    data, DateUtil.getCurrentTimeFormat());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitRoleData(int action, GameRoleBean data, ParseResultCallBack callBack) {
        // Unlike the two-argument form, this sends data as given. It does not set the user id,
        // store it on the Response, or log a game event; the caller's callback receives the
        // result.
        RoleDataRequest request = new RoleDataRequest(action, data);
        request.setCallBack(callBack);
        request.send();
    }

    public void switchAccount(Activity activity, int accountType, LoginCallBack2 callBack) {
        // Logout runs first. openLogin's readiness and double-click checks still apply afterwards,
        // so the login view may not open even though the logout happened.
        logout(activity);
        openLogin(activity, callBack);
    }

    private boolean checkLoginReady(Activity activity, LoginCallBack2 callback) {
        // Returns true only for a non-null activity after init succeeded. Each false case first
        // reports its reason through callback.loginFail.
        if (activity == null) {
            callback.loginFail("auto login fail activity is null ");
            return false;
        } else if (this.isInit) {
            return true;
        } else {
            callback.loginFail(activity.getString(ResourceUtil.getStringId(activity, "txt_noinit")));
            return false;
        }
    }

    private void initPlatform(final Activity activity) {
        if (imageLoader == null) {
            // The loader is created only once, even across repeated inits, and SDKFunctionHelper
            // gets the same instance.
            this.imageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
            SDKFunctionHelper.getInstance().setImageLoader(this.imageLoader);
        }
        LogUtils.e("---2");
        // Init waits for the asynchronous advertising id fetch. The id is stored on
        // SDKFunctionHelper before its init is called.
        OverseaDeviceUtil.getAdidAsy(activity, new AdIdCallBack() {
            public void finish(String adId) {
                LogUtils.e(adId);
                SDKFunctionHelper.getInstance().setAdId(adId);
                SDKFunctionHelper.getInstance().init(activity, new ParseResultCallBack() {
                    public void fail(int error, String data) {
                        CallBackHelper.initFail("init fail");
                        LogUtils.e(data);
                    }

                    // On success, isInit is set first, so login calls made from the game's
                    // initSuccess handler pass checkLoginReady. Activation reporting runs before
                    // the game is told, and payment is initialized last.
                    public void success(Response response) {
                        PlatformManager.this.isInit = true;
                        LogUtils.e("init success ");
                        PlatformManager.this.reportActivation();
                        CallBackHelper.initSuccess();
                        AccountCallPayHelper.getInstance().initPay(activity);
                    }
                });
            }
        });
    }

    private void logout(Activity activity) {
        BindStatusManager.getInstance().logout(activity);
    }

    // Sends the activation event on first launch and the active request while still flagged
    private void reportActivation() {
        Activity context = SDKFunctionHelper.getInstance().getContext();
        if (context != null) {
            // Both flags default to true, so a fresh install sends both. is_first_time_open is
            // cleared right after the first activation event, while should_request_active is not
            // cleared in this method.
            if (SpHelper.getBoolean(context, "is_first_time_open", true)) {
                Bundle bundle = ActivationHelper.createBundle();
                LogEventHelper.getInstance(context).gameEvent("activation", bundle);
                SpHelper.putBoolean(context, "is_first_time_open", false);
            }
            if (SpHelper.getBoolean(context, "should_request_active", true)) {
                new ActivationRequest().send();
            }
        }
    }

    private void setLoginCallBacks(LoginCallBack2 callBack) {
        // One adapter instance is shared by both call managers, so either one delivers to the same
        // wrapped callBack.
        LoginCallBackAdapter loginCallBackAdapter = new LoginCallBackAdapter(callBack);
        this.callManager.setLoginCallBack(loginCallBackAdapter);
        Road7CallManager.getInstance().setLoginCallBack(loginCallBackAdapter);
    }
}
