/*
 * Process-wide singleton that decides whether privacy consent must be asked and shows
 * PrivacyDialog when it must. checkPrivacy answers true at once when a skip condition holds, and
 * otherwise leaves the answer to the dialog's callback. setPrivacyState records agreement in
 * memory and in SpUtils under a fixed key, then notifies PrivacyUtils. checkPrivacy never calls
 * setPrivacyState, so later runs skip the dialog only after that call is made elsewhere.
 */
package com.renlara.sdk.overseas.privacy.manager.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.common.util.SpUtils;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.privacy.dialog.PrivacyDialog;
import com.renlara.sdk.overseas.privacy.manager.PrivacyManager;

/**
 * 隐私管理实现
 */
public class PrivacyManagerImpl implements PrivacyManager {
    /**
     * Set only by setPrivacyState and lost when the process ends; the persisted value decides
     * after a restart.
     */
    private boolean isShowPrivacy; // 本次运行是否已同意隐私协议
    private static final String PRIVACY_POLICY_STATE = "is_privacy_policy_state"; // 隐私协议状态
    /**
     * The last dialog built, kept so a call made while it is still showing for the same activity
     * does not stack a second one.
     */
    private PrivacyDialog dialog;

    /**
     * The JVM creates the instance lazily and only once, when getInstance first touches the holder
     * class.
     */
    private static class SingletonHolder {
        private static final PrivacyManagerImpl INSTANCE = new PrivacyManagerImpl();
    }

    public static PrivacyManagerImpl getInstance() {
        return PrivacyManagerImpl.SingletonHolder.INSTANCE;
    }

    @Override
    public void checkPrivacy(Activity activity, InitializeEntity initializeEntity, ResultCallback<Boolean> booleanResultCallback) {
        if (isSkipPrivacy(initializeEntity)) {
            // The callback runs synchronously here, before any dialog could be shown.
            booleanResultCallback.onComplete(new Result<>(true));
            return;
        }
        // A dialog that is still showing for the same activity is reused. Otherwise a new one is
        // built with the current activity and callback.
        if (dialog == null || !dialog.isShowing() || dialog.getOwnerActivity() != activity) {
            // A reused dialog keeps the callback it was created with, so only that earlier
            // callback gets the result.
            dialog = new PrivacyDialog(activity, initializeEntity.isCustomPrivacy ,booleanResultCallback);
        }
        // Only a newly built dialog is shown; a reused one is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    // 判断是否跳过隐私弹窗
    private boolean isSkipPrivacy(InitializeEntity initializeEntity) {
        // isSkipPrivacy true 跳过，false 不跳过
        if (initializeEntity.isSkipPrivacy) {
            // The checks run in order: configuration flag, missing privacy host, in-memory
            // agreement, then the stored flag.
            return true;
        }
        // privacyHost 隐私协议的url，不传则直接返回已同意
        if (TextUtils.isEmpty(initializeEntity.privacyHost)) {
            return true;
        }

        // 已同意返回
        if (isShowPrivacy) {
            return true;
        }
        // 读取本地保存的同意状态
        return SpUtils.getBoolean(PRIVACY_POLICY_STATE);
    }

    @Override
    public void setPrivacyState() {
        // The in-memory flag is set first, so isSkipPrivacy in this run returns before reading
        // storage.
        isShowPrivacy = true;
        // 同意隐私协议
        SpUtils.putBoolean(PRIVACY_POLICY_STATE, true);
        PrivacyUtils.onPrivacyAgreed();
    }
}
