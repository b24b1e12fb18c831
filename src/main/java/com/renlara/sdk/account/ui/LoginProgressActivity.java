/*
 * Runs one automatic login attempt behind a progress dialog that stays up for at least three
 * seconds, then shows a welcome banner or moves to another login screen. onCreate starts a 3000 ms
 * timer and picks one of three network paths: registerLogin, platformLogin or registerGuest. Each
 * path's callback stores resultCode, token, response and error codes in fields and then sets
 * resultReady. handleMessage acts only once both the timer has fired and resultReady is set, and
 * only the first time. On success the banner shows for 2500 ms before the dialog closes and the
 * login callback is fired.
 */
package com.renlara.sdk.account.ui;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaActivity;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.NetManager;
import com.renlara.manager.Response;
import com.renlara.sdk.account.EvveNixPlatform;
import com.renlara.sdk.account.api.AccountApiPaths;
import com.renlara.sdk.account.manager.PlatformManager;
import com.renlara.sdk.account.track.event.TrackEvents;
import com.renlara.sdk.account.track.result.TrackResult;
import com.renlara.sdk.account.track.tracker.EventTracker;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;

public class LoginProgressActivity extends MelteviaActivity {
    /**
     * Outcome read by handleMessage: 0 means success, 1 means failure with errorCode, and -1 means
     * an exception-style failure with a generic message. It starts at -1 until a path assigns it.
     */
    private volatile int resultCode = -1;

    /**
     * Set last in every callback, after the code, token and error fields, so handleMessage never
     * sees the flag before the data it guards.
     */
    private volatile boolean resultReady = false;
    /**
     * Makes handleMessage act once, although both the timer and the callback send messages.
     */
    private boolean resultHandled = false;
    /**
     * Set only by the delayed runnable, and only when NetManager is not stopped, so that a stopped
     * run never reaches the result switch.
     */
    private boolean delayElapsed = false;

    private RelativeLayout loginSuccessLayout;
    private RelativeLayout dialogLayout;

    private String token;
    private Response response;
    private String errorCode;
    /**
     * Assigned only in platformLogin's failure callback. A registerLogin failure leaves it at 0,
     * so the 402 branch cannot be taken for that path.
     */
    private int loginErrorCode;// 当前重新登录返回错误code

    /**
     * Records a start event only for account types 2 and 4. Other types are only logged.
     */
    public LoginProgressActivity(Context context) {
        super(context);

        int accountType = PlatformManager.getInstance().getAccountType();
        switch (accountType) {
            case 2:
                EventTracker.track(TrackEvents.Event.LOGIN_START_TYPE2);
                break;
            case 4:
                EventTracker.track(TrackEvents.Event.LOGIN_START_TYPE4);
                break;
        }
        LogUtils.d("accountType: " + accountType);
    }

    /**
     * Used as the view tag and compared by identity in click().
     */
    private enum Buttons {
        LAYOUT_SWITCH
    }

    @Override
    protected void click(View v) {
        // Stopping the network first makes the pending 3 s runnable see isStoped() and return
        // without setting delayElapsed, so a late result does not also navigate.
        if (v.getTag() == Buttons.LAYOUT_SWITCH) {
            NetManager.getInstance().stopNet();
            LogUtils.e("" + NetManager.getInstance().isStoped());
            jumpToActivity(new LoginSwitchActivity(context));
        }
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(context, "cg_activity_login_progress");
    }

    /**
     * The message content is ignored, and all state comes from fields. Example: if the result
     * arrives at 1 s, that message is dropped because delayElapsed is false, and the 3 s timer
     * message handles it. If the result arrives at 5 s, the 3 s message is dropped because
     * resultReady is false, and the callback's message handles it.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (!delayElapsed) {
            return;
        }

        if (!resultReady || resultHandled) {
            return;
        }
        resultHandled = true;

        switch (resultCode) {
            case 0:// 成功
                showLoginSuccess();

                break;
            case 1:// 失败
                // Only a platform login failure with code 402 goes to the account login screen
                // without resetting the login flag or showing a toast.
                if (loginErrorCode == 402) {
                    jumpToAccountLogin();
                } else {

                    SDKFunctionHelper.getInstance().setLogin(false);
                    // The message key is built from the server code. For example, a registerLogin
                    // failure with code 500 looks up "net_error_500". The no-user case in onCreate
                    // looks up "net_error_0".
                    Toast.makeText(getContext(), ResourceUtil.getString(context, "net_error_" + errorCode), Toast.LENGTH_SHORT).show();
                    jumpToActivity(new LoginTwoActivity(context));
                }
                break;
            case -1://异常
                SDKFunctionHelper.getInstance().setLogin(false);
                Toast.makeText(getContext(), ResourceUtil.getString(context, "net_error"), Toast.LENGTH_SHORT).show();
                jumpToActivity(new LoginSwitchActivity(context));
                break;
        }
    }


    @Override
    protected void initView() {
        ((ImageView) findViewById(ResourceUtil.getId(context, "img_logo"))).setImageResource(ResourceUtil.getDrawableId(getContext(), "cg_logo"));

        RelativeLayout layoutSwitch = ((RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_switch")));
        layoutSwitch.setTag(Buttons.LAYOUT_SWITCH);
        layoutSwitch.setOnTouchListener(this);

        dialogLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "rel_dialog"));
        TextView mTxtPassword = (TextView) findViewById(ResourceUtil.getId(context, "txt_password"));// 游客密码

        TextView mTxtAccount = (TextView) findViewById(ResourceUtil.getId(context, "txt_account"));
        RelativeLayout layoutAccount = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_pwd"));
        loginSuccessLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_login_success"));
        TextView mTxtUserName = ((TextView) findViewById(ResourceUtil.getId(getContext(), "txt_user_name")));//登陆成功
        String userName;
        // Picks the name shown in both the progress text and the success banner. With no user info
        // the name is empty. A bound or non-visitor user gets userName for account types 0, 1 and
        // 8 and nickName otherwise, and the password row is hidden. A visitor gets the visitor
        // label and the password text.
        UserInfo info = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
        if (info == null) {
            userName = "";
        } else if (info.getUserType() != 0 || info.getBindState() == 1) {
            layoutAccount.setVisibility(View.GONE);
            if (info.getAccountType() == 1 || info.getAccountType() == 0 || info.getAccountType() == 8) {
                userName = info.getUserName();
            } else {
                userName = info.getNickName();
            }
        } else {
            userName = ResourceUtil.getString(context, "txt_vistor");
            mTxtPassword.setVisibility(View.VISIBLE);
        }
        mTxtAccount.setText(userName);
        mTxtUserName.setText(userName);
        // Starts hidden so that showLoginSuccess can reveal it with the enter animation.
        loginSuccessLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
        // This timer sets the minimum time the progress dialog stays visible. It re-sends the
        // current resultCode so that a result which arrived earlier is handled now.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //3秒时间页面到头了，如果这时子线程还没有结果，那么断掉这个子线程
                if (NetManager.getInstance().isStoped()) {
                    // 这块不安全，这个delay时间还没有到可能已经有了结果
                    // 这个时候再stop掉后，再发送结果，不会触发handle，
                    // 当然如果还有新的请求，有可能进到另外一个请求里面
                    LogUtils.e("============== isStop true  sendCode = " + resultCode);
                    return;
                }

                delayElapsed = true;
                handler.sendEmptyMessage(resultCode);
            }
        }, 3000L);
        UserInfo userInfo = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
        NetParamsBean netParamsBean = SDKFunctionHelper.getInstance().getResponse().getNetParamsBean();
        // Without user info the failure is prepared with no network call and no message. The 3 s
        // timer delivers it as code 1 with errorCode "0".
        if (userInfo == null) {
            resultCode = 1;
            errorCode = "0";
            resultReady = true;
        } else if (!netParamsBean.isAutoLogin()
                && userInfo.getAccountType() != 1 && userInfo.getAccountType() != 0 && userInfo.getAccountType() != 8) {// 注册登录

            registerLogin();
        } else if (AccountApiPaths.loginMode == 2) { // 平台登录 平台切换握手协议
            platformLogin();
        } else if (AccountApiPaths.loginMode == 1) { //快速登陆
            registerGuest();
        }
    }


    /**
     * Registers the current user through PlatformManager and records end and result tracking
     * events for account types 2 and 4. It reports the first-login registration to CallBackHelper
     * before marking the result ready.
     */
    private void registerLogin() {
        LogUtils.e("registerLogin");
        PlatformManager.getInstance().register(SDKFunctionHelper.getInstance().getResponse().getUserInfo(), new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                token = response.getToken();
                LoginProgressActivity.this.response = response;

                final int accountType = PlatformManager.getInstance().getAccountType();
                LogUtils.d("login end, accountType: " + accountType);
                switch (accountType) {
                    case 2:
                        EventTracker.track(TrackEvents.Event.REGISTER_LOGIN_END_TYPE2, TrackResult.success());
                        EventTracker.track(TrackEvents.Event.REGISTER_LOGIN_RESULT_TYPE2, TrackResult.success());
                        break;

                    case 4:
                        EventTracker.track(TrackEvents.Event.REGISTER_LOGIN_END_TYPE4, TrackResult.success());
                        EventTracker.track(TrackEvents.Event.REGISTER_LOGIN_RESULT_TYPE4, TrackResult.success());
                        break;
                }

                resultCode = 0;
                NetParamsBean netParamsBean = response.getNetParamsBean();
                if (netParamsBean != null) {
                    if (netParamsBean.isFirstLogin()) {
                        LogUtils.e("firstLogin");
                        CallBackHelper.registerSuccess(response.getUserInfo().getUserId() + "");
                    } else {
                        LogUtils.e("firstLogin_no");
                    }
                }
                resultReady = true;
                handler.sendEmptyMessage(resultCode);

            }

            @Override
            public void fail(final int code, final String reasonText) {
                final int accountType = PlatformManager.getInstance().getAccountType();
                LogUtils.d("login end, accountType: " + accountType);
                switch (accountType) {
                    case 2:
                        EventTracker.track(TrackEvents.Event.REGISTER_LOGIN_END_TYPE2, TrackResult.failure(2, "code: " + code + ", " + reasonText));
                        EventTracker.track(TrackEvents.Event.REGISTER_LOGIN_RESULT_TYPE2, TrackResult.failure(2, "code: " + code + ", " + reasonText));
                        break;

                    case 4:
                        EventTracker.track(TrackEvents.Event.REGISTER_LOGIN_END_TYPE4, TrackResult.failure(2, "code: " + code + ", " + reasonText));
                        EventTracker.track(TrackEvents.Event.REGISTER_LOGIN_RESULT_TYPE4, TrackResult.failure(2, "code: " + code + ", " + reasonText));
                        break;
                }

                resultCode = 1;
                errorCode = code + "";
                resultReady = true;
                handler.sendEmptyMessage(resultCode);
            }
        });
    }


    /**
     * Swaps the progress dialog for the success banner and schedules finishLoginTask 2500 ms later
     * on the banner's view.
     */
    private void showLoginSuccess() {
        loginSuccessLayout.setVisibility(View.VISIBLE);
        dialogLayout.setVisibility(View.INVISIBLE);
        loginSuccessLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(getContext(), "welecome_enter_anim")));
        loginSuccessLayout.postDelayed(finishLoginTask, 2500);
    }

    /**
     * Login is marked true and reported only here, after the banner delay. It reads the token and
     * response stored by the success callback that set resultCode to 0.
     */
    Runnable finishLoginTask = new Runnable() {
        @Override
        public void run() {
            loginSuccessLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(getContext(), "welecome_exit_anim")));
            loginSuccessLayout.setVisibility(View.GONE);
            LoginProgressActivity.this.dismiss();
            SDKFunctionHelper.getInstance().setLogin(true);
            CallBackHelper.loginSuccess(token, response.getUserInfo());
        }
    };

    /*************************** 帐号登陆（快速登陆 邮箱 手机登陆切换） ********/

    private void jumpToAccountLogin() {//跳转第一步，默认账号登陆
        jumpToActivity(new AccountLoginActivity(context));
    }

    /**
     * Logs in through EvveNixPlatform. Success stores the token and response as code 0, and
     * failure records the raw code so handleMessage can single out 402.
     */
    private void platformLogin() { //平台切换账号登陆
        EvveNixPlatform.login(new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                token = response.getToken();
                LoginProgressActivity.this.response = response;//配置信息，用户信息，渠道信息
                resultCode = 0;

                EventTracker.track(TrackEvents.Event.PLATFORM_LOGIN_SUCCESS, TrackResult.success());
                EventTracker.track(TrackEvents.Event.PLATFORM_LOGIN_END, TrackResult.success());

                resultReady = true;
                handler.sendEmptyMessage(resultCode);
            }

            @Override
            public void fail(int code, String reasonText) {
                LogUtils.e(code + reasonText);
                loginErrorCode = code;
                errorCode = code + "";
                resultCode = 1;
                resultReady = true;
                handler.sendEmptyMessage(resultCode);
                EventTracker.track(TrackEvents.Event.PLATFORM_LOGIN_FAILED, TrackResult.failure(2, "code: " + code + ", " + reasonText));
            }
        });
    }

    /**
     * Constructing the dialog fires the start tracking event, and show() then drives createView,
     * initView and onCreate through the base class.
     */
    public static LoginProgressActivity createAndShow(Context context) {
        LoginProgressActivity dialogFragment = new LoginProgressActivity(context);
        dialogFragment.show();
        return dialogFragment;
    }

    /**
     * Guest registration uses the same PlatformManager.register call but does no tracking.
     */
    private void registerGuest() {
        LogUtils.e("guestRegister");
        PlatformManager.getInstance().register(SDKFunctionHelper.getInstance().getResponse().getUserInfo(), new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                NetParamsBean netParamsBean = response.getNetParamsBean();
                if (netParamsBean != null && netParamsBean.isFirstLogin()) {
                    CallBackHelper.registerSuccess(response.getUserInfo().getUserId() + "");
                }
                token = response.getToken();
                LoginProgressActivity.this.response = response;
                resultCode = 0;
                resultReady = true;
                handler.sendEmptyMessage(resultCode);

            }

            @Override
            public void fail(int code, String reasonText) {
                // A guest registration failure maps to -1, which shows the generic "net_error"
                // message and goes to LoginSwitchActivity whatever the code was.
                resultCode = -1;
                resultReady = true;
                handler.sendEmptyMessage(resultCode);
            }
        });
    }

    /*********************** 帐号登陆end ************/



}
