/*
 * Adapts the account entry points of PocketUserAdapter to the overseas platform SDK. Logins,
 * account switching, binding, deletion, the personal center and game events are passed to the
 * OverseasUserHelper singleton, which reports their results to SDKHelper. Achievement,
 * customer-service and evaluation requests are built into platform entities here and sent straight
 * to EvveNixPlatform. Each of these calls has its own callback that passes the result code and
 * message to SDKHelper. Logout goes directly to EvveNixPlatform as well.
 */
package com.renlara.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.meltevia.integrate.adapter.PocketUserAdapter;
import com.renlara.achievement.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.helper.OverseasUserHelper;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.EvveNixPlatform;
import com.renlara.sdk.overseas.callback.AchievementCallback;
import com.renlara.sdk.overseas.callback.CustomerServiceCallback;
import com.renlara.sdk.overseas.callback.OpenEvaluationCallback;
import com.renlara.sdk.overseas.entity.AchievementEntity;
import com.renlara.sdk.overseas.entity.CustomerServiceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号相关
 */
public class PocketAUser extends PocketUserAdapter {

    /**
     * Names of the optional functions this adapter reports as supported. The list is filled once
     * by an instance-initializer block, and getSupportedFuncNames returns the same list object
     * each time.
     */
    private final List<String> supportedFuncNames = new ArrayList<String>() {
        {
            add("openPersonalCenter");
            add("logout");
            add("switchAccount");
        }
    };

    @Override
    public List<String> getSupportedFuncNames() {
        return supportedFuncNames;
    }


    @Override
    public void init(Activity activity, SDKConfigData sdkConfigData) {
        OverseasUserHelper.getInstance().initSDK(activity, sdkConfigData);
    }

    @Override
    public void autoLogin(Activity activity) {
        OverseasUserHelper.getInstance().autoLogin(activity);
    }

    @Override
    public void showLogin(Activity activity, int type) {
        // type is the aggregation-layer login type. The helper maps it to a platform channel type
        // and stores it in loginType, which later login failure callbacks report.
        OverseasUserHelper.getInstance().showLogin(activity, type);
    }

    @Override
    public void silentLogin(Activity activity, int type) {
        OverseasUserHelper.getInstance().silentLogin(activity, type);
    }

    @Override
    public void switchAccount(Activity activity, int type) {
        OverseasUserHelper.getInstance().switchAccount(activity, type);
    }

    @Override
    public void deleteAccountEnabled(Activity activity) {
        OverseasUserHelper.getInstance().deleteAccountEnabled(activity);
    }

    @Override
    public void deleteAccount(Activity activity) {
        OverseasUserHelper.getInstance().deleteAccount(activity);
    }

    @Override
    public void openPersonalCenter(final Activity activity, String jsonMsg) {
        // jsonMsg is not passed on; only the activity reaches the helper.
        OverseasUserHelper.getInstance().openPersonalCenter(activity);
    }

    @Override
    public void checkBindState(Activity activity) {
        OverseasUserHelper.getInstance().checkBindState(activity);
    }

    @Override
    public void bindAccount(Activity activity, int type) {
        OverseasUserHelper.getInstance().bindAccount(activity, type);
    }

    @Override
    public void openAchievementSystem(Activity activity, final AchievementParams params) {
        AchievementEntity achievementEntity = new AchievementEntity();
        // Each null string from params is replaced with an empty string, so the entity sent to the
        // platform has no null fields.
        achievementEntity.type = params.getType() != null ? params.getType() : "";
        achievementEntity.achievementId = params.getAchievementId() != null ? params.getAchievementId() : "";
        achievementEntity.achievementScore = params.getAchievementScore() != null ? params.getAchievementScore() : "";
        achievementEntity.achievementStep = params.getAchievementStep() != null ? params.getAchievementStep() : "";
        achievementEntity.achievementFinishPercent = params.getAchievementFinishPercent() != null ? params.getAchievementFinishPercent() : "";

        EvveNixPlatform.openAchievementSystem(activity, achievementEntity, new AchievementCallback() {
            @Override
            public void onComplete(Result<Void> result) {
                // The type is parsed again from the raw params when the result arrives. A null or
                // non-numeric type makes Integer.parseInt throw NumberFormatException, which is
                // ignored, so the reported type stays 0. For example, "3" reports 3, while "abc"
                // or null reports 0.
                int type = 0;
                try {
                    type = Integer.parseInt(params.getType());
                } catch (NumberFormatException ignored) {
                }
                SDKHelper.openAchievementSystemCallback(type, result.code, result.message);
            }
        });
    }

    @Override
    public void openCustomerService(Activity activity, CustomerServiceParam customerServiceParam) {
        CustomerServiceEntity customerServiceEntity = new CustomerServiceEntity();

        RoleParams roleParams = customerServiceParam.getRoleParams();
        // Role fields are copied only when role params are present; otherwise they keep the
        // entity's defaults. The role level goes through Integer.parseInt, so it has to be a
        // numeric string here.
        if (roleParams != null){
            customerServiceEntity.roleId = customerServiceParam.getRoleParams().getRoleId();
            customerServiceEntity.roleName = customerServiceParam.getRoleParams().getRoleName();
            customerServiceEntity.level = Integer.parseInt(customerServiceParam.getRoleParams().getRoleLevel());
            customerServiceEntity.gameZoneId =customerServiceParam.getRoleParams().getServerId();
        }

        // The type falls back to 0 unless it is non-empty and made only of digits. For example,
        // "2" gives 2, while "" or "-1" gives 0.
        if (!TextUtils.isEmpty(customerServiceParam.getType()) && TextUtils.isDigitsOnly(customerServiceParam.getType())) {
            customerServiceEntity.type = Integer.parseInt(customerServiceParam.getType());
        } else {
            customerServiceEntity.type = 0;
        }

        EvveNixPlatform.openCustomerService(activity, customerServiceEntity, new CustomerServiceCallback() {
            @Override
            public void onComplete(Result<Void> result) {
                // The callback reads the entity's type, which was fixed before the call, so
                // SDKHelper receives the same type that was sent to the platform.
                LogUtils.d("openCustomerService, type: " + customerServiceEntity.type + ", " + result);
                SDKHelper.openCustomerServiceCallback(customerServiceEntity.type, result.code, result.message);
            }
        });
    }

    @Override
    public void openEvaluationSystem(Activity activity, String s) {
        EvveNixPlatform.openEvaluationSystem(activity, s, new OpenEvaluationCallback() {
            @Override
            public void onComplete(Result<Integer> result) {
                // Only the Integer result data and the message are passed on; the result code is
                // not.
                SDKHelper.openEvaluationSystemCallback(result.data, result.message);
            }
        });
    }

    @Override
    public void logout(Activity activity) {

        EvveNixPlatform.logout(activity);
    }

    /**
     * 获取游戏数据
     *
     * @param activity
     * @param submitExtraDataParams 标准参数
     * @param exInfo                不规则参数
     */
    @Override
    public void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String exInfo) {
        // The activity is not passed on; the helper needs only the standard params and the extra
        // info string.
        OverseasUserHelper.getInstance().gameEvent(submitExtraDataParams, exInfo);

    }


}
