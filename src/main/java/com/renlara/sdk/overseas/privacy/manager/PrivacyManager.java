package com.renlara.sdk.overseas.privacy.manager;

import android.app.Activity;

import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;

/**
 * 隐私管理
 */
public interface PrivacyManager {

    /**
     * 设置隐私协议同意状态
     */
    void setPrivacyState();

    /**
     * 检查隐私协议
     *
     * @param activity          上下文
     * @param initializeEntity  初始化实体
     * @param booleanResultCallback true 已同意，false 未同意
     */
    void checkPrivacy(Activity activity,InitializeEntity initializeEntity, ResultCallback<Boolean> booleanResultCallback);
}
