package com.renlara.sdk.overseas.user.data.repository

import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.overseas.user.entity.UserInfo

/**
 * The server keeps the new password; the user gets it too, so the saved account logs in with it.
 */
internal class ChangePasswordCallBack(
    private val userInfo: UserInfo,
    private val newPwd: String,
    private val callback: InnerCallback<UserInfo>
) : RequestCallBack<Void> {
    override fun onSuccess(data: Void?) {
        userInfo.password = newPwd
        callback.onSucceed(userInfo)
    }

    override fun onFailure(code: Int, message: String?) {
        callback.onFailed(code, message)
    }
}

internal class SendEmailCodeCallBack(private val callback: InnerCallback<Void>) : RequestCallBack<Void> {
    override fun onSuccess(data: Void?) {
        callback.onSucceed(data)
    }

    override fun onFailure(code: Int, message: String?) {
        callback.onFailed(code, message)
    }
}

/**
 * A bound email is a verified one (emailValid 2, as the user center reads it).
 */
internal class SafeSettingCallBack(
    private val userInfo: UserInfo,
    private val callback: InnerCallback<UserInfo>,
    private val email: String
) : RequestCallBack<Void> {
    override fun onSuccess(data: Void?) {
        userInfo.email = email
        userInfo.emailValid = 2
        callback.onSucceed(userInfo)
    }

    override fun onFailure(code: Int, message: String?) {
        callback.onFailed(code, message)
    }
}
