/*
 * Singleton that connects the aggregation layer to the EvveNixPlatform SDK for startup,
 * initialization, login, binding, account deletion and game-role events. Outgoing login and bind
 * calls convert aggregation login types to platform channel types through getChannelType, which
 * also stores the last type in loginType. One shared EvveNixCallback is passed to the platform in
 * initSDK. It turns platform events back into SDKHelper calls, converts account types back through
 * parseAccountType, and records analytics and crash-report data along the way. applicationOnCreate
 * prepares privacy, analytics and the platform when the application starts.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.BindInfoResult;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.meltevia.integrate.plugins.DataLogPlugin;
import com.renlara.internal.plugins.AnalysisPlugin;
import com.renlara.internal.plugins.FirebaseCrashlyticsPlugin;
import com.renlara.sdk.common.device.DeviceManager;
import com.renlara.sdk.common.util.IntegerUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.overseas.EvveNixPlatform;
import com.renlara.sdk.overseas.callback.EvveNixCallback;
import com.renlara.sdk.overseas.entity.RoleInfoEntity;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.user.entity.BindMsgBean;
import com.renlara.sdk.overseas.user.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class OverseasUserHelper {
    /**
     * Created on the first getInstance call. The private constructor means all callers share this
     * one instance and its loginType.
     */
    private static OverseasUserHelper instance;

    public static OverseasUserHelper getInstance() {
        if (instance == null) {
            instance = new OverseasUserHelper();
        }
        return instance;
    }

    private OverseasUserHelper() {
    }

    /**
     * The last login type passed to getChannelType. Login failure and cancel report it back. Each
     * showLogin, silentLogin, switchAccount and bindAccount call overwrites it.
     */
    private int loginType;

    /**
     * One platform callback shared by every flow. Most overrides call the base method first and
     * then pass the event to SDKHelper.
     */
    private final EvveNixCallback callback = new EvveNixCallback() {
        @Override
        public void onPrivacyState(boolean buttonState) {
            AnalysisPlugin.getInstance().onEventPrivacyState(buttonState);
        }

        // 1. 初始化结果
        @Override
        public void initSucceed() {
            super.initSucceed();

            // Init success is recorded in analytics before SDKHelper is notified.
            AnalysisPlugin.getInstance().onEventInit();
            SDKHelper.initSuccess();
        }

        @Override
        public void initFailed(int error, String msg) {
            super.initFailed(error, msg);

            SDKHelper.initFail(error, msg);
        }

//region 账号回调

        // 2. 登录回调
        @Override
        public void loginSuccess(UserInfo userInfo) {
            super.loginSuccess(userInfo);

            // getFirstLogin() == 1 becomes the boolean first-login flag for analytics. The user id
            // is also set on the crash reporter before the login result is delivered.
            AnalysisPlugin.getInstance().onEventLogin(userInfo.getFirstLogin() == 1, userInfo.getGameUserId());
            LoginResult loginResult = getLoginResult(userInfo);

            FirebaseCrashlyticsPlugin.getInstance().setUserId(userInfo.getGameUserId());

            SDKHelper.loginSuccess(loginResult);
        }

        @Override
        public void loginFail(int code, String msg) {
            super.loginFail(code, msg);
            // The platform reports only a code and message, so the stored loginType is added to
            // say which login failed.
            SDKHelper.loginFail(loginType, code, msg);
        }

        @Override
        public void loginCancel() {
            super.loginCancel();
            // Cancel is reported as a login failure with code 111103 and the message "user
            // cancel".
            SDKHelper.loginFail(loginType, 111103, "user cancel");
        }

        /**
         * 账号转正
         *
         * @param userInfo
         */
        @Override
        public void onUpgrade(UserInfo userInfo) {
            super.onUpgrade(userInfo);
            AnalysisPlugin.getInstance().onEventUpdateAccount(userInfo.getGameUserId());
        }

        @Override
        public void doSwitch() {
            super.doSwitch();
            SDKHelper.doSwitch(true);
        }

        @Override
        public void onLogout() {
            super.onLogout();
            SDKHelper.logoutSuccessCallback();
        }

        @Override
        public void bindSucceed(BindMsgBean bindMsgBean) {
            super.bindSucceed(bindMsgBean);
            SDKHelper.bindSuccess(getBindInfoResult(bindMsgBean));
        }

        @Override
        public void bindFailed(int thirdPartyId, int code, String msg) {
            super.bindFailed(thirdPartyId, code, msg);
            // The failing third-party id is converted as an account type with userType 1. So 2
            // gives 13, 4 gives 17, and any other value, including 0, gives 19.
            SDKHelper.bindFail(parseAccountType(thirdPartyId, 1), code, msg);
        }


        @Override
        public void deleteSucceed() {
            super.deleteSucceed();
            // 200 marks a successful deletion, the same success code deleteAccountEnabled reports.
            SDKHelper.deleteAccountResult(200, "");
        }

        @Override
        public void deleteFailed(int code, String msg) {
            // Two platform codes are changed to aggregation-layer codes: -10000 becomes 111100 and
            // -10003 becomes 111105. Other codes pass through unchanged. deleteAccountEnabled
            // applies the same mapping.
            if (code == -10000) {
                code = 111100;
            } else if (code == -10003) {
                code = 111105;
            }
            SDKHelper.deleteAccountResult(code, msg);
        }

//endregion

    };

    /**
     * 调用填在清单文件里的 application 调用此方法
     */
    public void applicationOnCreate(Application application) {
        // Order of steps: privacy flag, config read, analytics init, platform onCreate, then the
        // asynchronous ad-ID lookup.
        PrivacyUtils.onPrivacyAgreed();

        SDKConfigData data = MelteviaSDK.getData(application);
        AnalysisPlugin.getInstance().init(application, data);

        EvveNixPlatform.applicationOnCreate(application);

        // Google 广告 ID 获取完成后再初始化统计类
        DeviceManager.getInstance().getGoogleIdAsync(application, (code, message, time) -> {
            LogUtils.d("google adid result:" + message);
            DataLogPlugin.getInstance().init(data);
        });
    }

    /**
     * 初始化普通 sdk
     *
     * @param activity  activity
     * @param sdkConfig sdk config
     */
    public void initSDK(Activity activity, SDKConfigData sdkConfig) {

        // getInitializeEntity parses the app and package ids with Integer.parseInt, so a missing
        // or non-numeric value throws here, before the platform is initialized.
        InitializeEntity initializeEntity = getInitializeEntity(sdkConfig);
        LogUtils.e("init overseas sdk, appId: " + initializeEntity.appId + ", packageId: " + initializeEntity.packageId);
        EvveNixPlatform.initSDK(activity, initializeEntity, callback);
    }

    /**
     * 打开登录界面
     *
     * @param activity     activity
     * @param pocketLoginType 登录类型
     */
    public void showLogin(final Activity activity, int pocketLoginType) {
        EvveNixPlatform.showLogin(activity, getChannelType(pocketLoginType));
    }

    /**
     * 自动登录
     *
     * @param activity activity
     */
    public void autoLogin(final Activity activity) {
        EvveNixPlatform.autoLogin(activity);
    }


    /**
     * 静默登录
     *
     * @param activity     activity
     * @param pocketLoginType 登录类型
     */
    public void silentLogin(final Activity activity, int pocketLoginType) {
        EvveNixPlatform.silentLogin(activity, getChannelType(pocketLoginType));
    }

    /**
     * 切换账号
     *
     * @param activity     activity
     * @param pocketLoginType 登录类型
     */
    public void switchAccount(Activity activity, int pocketLoginType) {
        EvveNixPlatform.switchAccount(activity, getChannelType(pocketLoginType));
    }



    /**
     * 跳转游戏个人中心
     *
     * @param activity
     */
    public void openPersonalCenter(final Activity activity) {
        EvveNixPlatform.openPersonalCenter(activity);
    }

    public void checkBindState(Activity activity) {
        EvveNixPlatform.checkBindState(activity, result -> {
            // A non-null data list counts as success and is converted entry by entry. A null list
            // is reported as a failure with the result code and message.
            if (result.data != null) {
                SDKHelper.checkBindSuccess(getBindList(result.data));
            } else {
                SDKHelper.checkBindFail(result.code, result.message);
            }
        });
    }

    public void bindAccount(Activity activity, int thirdPartyId) {
        // The third-party id is mapped the same way as a login type, so this call also overwrites
        // loginType.
        EvveNixPlatform.bindAccount(activity, getChannelType(thirdPartyId));
    }

    public void deleteAccountEnabled(Activity activity) {
        EvveNixPlatform.deleteAccountEnabled(activity, result -> {
            // Only an explicit true enables deletion. null or false goes to the failure branch,
            // where the result code is changed in place before it is reported.
            if (result.data != null && result.data) {
                SDKHelper.checkDeleteAccountResult(200, "");
            } else {
                if (result.code == -10000) {
                    result.code = 111100;
                } else if (result.code == -10003) {
                    result.code = 111105;
                }
                SDKHelper.checkDeleteAccountResult(result.code, result.message);
            }
        });
    }

    public void deleteAccount(Activity activity) {
        EvveNixPlatform.deleteAccount(activity);
    }

    public void gameEvent(SubmitExtraDataParams submitExtraDataParams, String exInfo) {
        // roleParams may be null. In that case getRoleInfo returns null and every branch skips its
        // role-dependent steps.
        RoleParams roleParams = submitExtraDataParams.getRoleParams();
        RoleInfoEntity roleInfoEntity = getRoleInfo(roleParams);

        // 根据角色不同的状态去做一些游戏数据录入
        switch (submitExtraDataParams.getCode()) {
            case 1024:// 登入
                if (roleParams != null) {
                    AnalysisPlugin.getInstance().onEventEnterGame(roleParams.getPlatformServerId(), roleParams.getRoleId());
                    FirebaseCrashlyticsPlugin.getInstance().setCustomKeys(roleParams);
                }
                if (roleInfoEntity != null) {
                    EvveNixPlatform.submitRoleData(1, roleInfoEntity);
                }
                break;
            case 1040:// 创建角色
                if (roleParams != null) {
                    AnalysisPlugin.getInstance().onEventCreateGameRole(roleParams.getRoleId(), roleParams.getRoleName());

                }
                if (roleInfoEntity != null) {
                    EvveNixPlatform.submitRoleData(0, roleInfoEntity);

                }
                break;
            case 1042:// 角色升级
                if (roleParams != null) {
                    int level = IntegerUtils.parseInt(submitExtraDataParams.getRoleParams().getRoleLevel(), 0);
                    AnalysisPlugin.getInstance().onEventUpdateLevel(level, roleParams.getRoleId());
                }
                if (roleInfoEntity != null) {
                    EvveNixPlatform.submitRoleData(2, roleInfoEntity);
                }
                break;
            case 1061:
                AnalysisPlugin.getInstance().onEventCompletedTutorial(null);
                break;
            case 1065:
                // Loading events use the separate exInfo argument, while the default branch reads
                // the extra info from submitExtraDataParams.
                AnalysisPlugin.getInstance().onEventLoading(exInfo);
                break;
            default:
                AnalysisPlugin.getInstance().onEventCustom(submitExtraDataParams.getCode(), submitExtraDataParams.getExInfo());

        }
    }

    // region 辅助方法

    /**
     * 获取初始化实体类
     *
     * @param sdkConfig
     * @return
     */
    private InitializeEntity getInitializeEntity(SDKConfigData sdkConfig) {
        InitializeEntity initializeEntity = new InitializeEntity();
        // The app and package ids go through Integer.parseInt. Each flag is true only for the
        // exact string "1".
        initializeEntity.privacyHost = sdkConfig.getValue("privacyPolicyUrl");
        initializeEntity.appId = Integer.parseInt(sdkConfig.getValue("meta_thirdAppId"));
        initializeEntity.appKey = sdkConfig.getValue("thirdAppKey");
        initializeEntity.gameUrl = sdkConfig.getValue("sdk_client_url");

        initializeEntity.alternateGameUrl = sdkConfig.getValue("sdkAlternateGameUrl");

        initializeEntity.encryptKey =  "YOUR_ENCRYPT_KEY";

        // Objects.equals gives false for a null value, so isDebug is true only when the value is
        // "1".
        initializeEntity.isDebug = Objects.equals(sdkConfig.getValue("isDebug", "0"), "1");
        initializeEntity.packageId = Integer.parseInt(sdkConfig.getValue("thirdPackageId"));
        initializeEntity.isCustomPrivacy = "1".equals(sdkConfig.getValue("isCustomPrivacy"));
        initializeEntity.isSkipPrivacy = "1".equals(sdkConfig.getValue("isSkipPrivacy"));
        return initializeEntity;
    }

    /**
     * Maps aggregation login types to platform channel types: 13 to 2, 19 to 0, 17 to 4, 11 to
     * 9999, and anything else to -1. It stores the input in loginType before mapping.
     */
    private int getChannelType(int pocketLoginType) {
        this.loginType = pocketLoginType;
        switch (pocketLoginType) {
            case 13:
                return 2;
            case 19:
                return 0;
            case 17:
                return 4;
            case 11:
                return 9999;
        }
        return -1;
    }

    /**
     * 将账号体系的 accountType 与 userType 转换为聚合层的登录类型
     *
     * @param accountType
     * @param userType
     * @return
     */
    private int parseAccountType(int accountType, int userType) {
        // Reverse of getChannelType: account type 2 gives 13, 4 gives 17, and 0 with userType 0
        // gives 11. Everything else gives 19. For example, account type 0 with userType 1 gives
        // 19, so callers that pass userType 1 never get 11.
        if (accountType == 2) {
            return 13;
        } else if (accountType == 4) {
            return 17;
        } else if (accountType == 0 && userType == 0) {
            return 11;
        }
        return 19;
    }

    private LoginResult getLoginResult(UserInfo userInfo) {
        LoginResult loginResult = new LoginResult();
        loginResult.setToken(userInfo.getToken());
        loginResult.setUserId(userInfo.getGameUserId());
        loginResult.setThirdAccount(userInfo.getUserName());

        // Email and phone number are set only when non-empty; otherwise LoginResult keeps its
        // defaults.
        String email = userInfo.getEmail();
        if (!TextUtils.isEmpty(email)) {
            loginResult.setEmail(email);
        }
        String telephone = userInfo.getTelephone();
        if (!TextUtils.isEmpty(telephone)) {
            loginResult.setPhoneNumber(telephone);
        }
        loginResult.setLoginWay(parseAccountType(userInfo.getAccountType(), userInfo.getUserType()));
        // Bind state goes into exInfo as JSON under "bindState". If put throws, the exception is
        // logged, exInfo stays unset, and the login result is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bindState", userInfo.getBinds());

            loginResult.setExInfo(jsonObject.toString());
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }

        return loginResult;
    }

    private List<BindInfoResult> getBindList(List<BindMsgBean> data) {
        List<BindInfoResult> bindInfoResults = new ArrayList<>();
        // Keeps the input order. A null list would throw here, which is why checkBindState checks
        // for null before calling this.
        for (BindMsgBean bindMsgBean : data) {
            BindInfoResult bindInfoResult = getBindInfoResult(bindMsgBean);
            bindInfoResults.add(bindInfoResult);
        }
        return bindInfoResults;
    }

    private BindInfoResult getBindInfoResult(BindMsgBean bindMsgBean) {
        BindInfoResult bindInfoResult = new BindInfoResult();
        bindInfoResult.setThirdPartyId(bindMsgBean.getThirdPartyId());
        bindInfoResult.setBind(bindMsgBean.getBind());
        // userType 1 is passed, so account type 0 becomes 19, not 11.
        bindInfoResult.setAccountType(parseAccountType(bindMsgBean.getAccountType(), 1));
        return bindInfoResult;
    }


    public RoleInfoEntity getRoleInfo(RoleParams roleParams) {
        // Returning null for null input lets gameEvent skip the platform submission.
        if (roleParams == null) {
            return null;
        }
        RoleInfoEntity roleInfoEntity = new RoleInfoEntity();
        roleInfoEntity.gameZoneId = roleParams.getServerId();
        roleInfoEntity.roleId = roleParams.getRoleId();
        roleInfoEntity.roleName = roleParams.getRoleName();
        roleInfoEntity.level = IntegerUtils.parseInt(roleParams.getRoleLevel(), 0);
        roleInfoEntity.vipLevel = roleParams.getVipLevel();
        return roleInfoEntity;
    }
// endregion

}
