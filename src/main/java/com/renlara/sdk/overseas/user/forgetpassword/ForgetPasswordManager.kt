/*
 * Wraps the steps of a password reset as network requests, each shown with a loading dialog built
 * from the caller's activity. Every method enqueues one request and turns its success or failure
 * into a single Result passed to the caller's callback. The object keeps no state between calls,
 * so the account pre-check, code request and reset run in whatever order the caller chooses, with
 * the user ID and code supplied by the caller each time.
 */
package com.renlara.sdk.overseas.user.forgetpassword

import android.app.Activity
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.entity.RestPasswordBean
import com.renlara.sdk.overseas.user.request.forget.GetForgetPasswordCodeRequest
import com.renlara.sdk.overseas.user.request.forget.PreCheckForgetPasswordRequest
import com.renlara.sdk.overseas.user.request.forget.ResetNewPasswordRequest

object ForgetPasswordManager {

    /**
     * 预验证账号信息
     * @param account 用户输入的账号
     */
    fun preCheckAccount(activity: Activity, account: String, callback: ResultCallback<RestPasswordBean>) {
        PreCheckForgetPasswordRequest(LoadingDialog(activity), account).enqueue(object : RequestCallBack<RestPasswordBean> {
            override fun onSuccess(data: RestPasswordBean) {
                // The pre-check response is logged as JSON before being handed on unchanged.
                LogUtils.d(JsonUtils.toJson(data))
                callback.onComplete(Result(data))
            }

            override fun onFailure(code: Int, message: String?) {
                callback.onComplete(Result(code, message))
            }

        })
    }

    /**
     * 获取验证码
     * @param userId 用户ID
     */
    fun getForgetPasswordCode(activity: Activity, userId: String, callback: ResultCallback<Boolean>) {
        val request = GetForgetPasswordCodeRequest(LoadingDialog(activity), userId)
        request.enqueue(object : RequestCallBack<Void> {
            // This request returns no body, so success is reported simply as true.
            override fun onSuccess(data: Void?) {
                callback.onComplete(Result(true))
            }

            // On failure the server code and message are passed through, and no data value is set
            // on the Result.
            override fun onFailure(code: Int, message: String?) {
                callback.onComplete(Result(code, message))
            }
        })
    }

    /**
     * 重置密码
     * @param userId 用户ID
     * @param code 验证码
     * @param newPassword 用户新密码
     *
     */
    fun resetNewPassword(activity: Activity,
                         userId: String,
                         code: String,
                         newPassword: String,
                         resultCallback: ResultCallback<Boolean>) {
        val request = ResetNewPasswordRequest(LoadingDialog(activity), userId, code, newPassword)
        request.enqueue(object : RequestCallBack<Void> {
            override fun onSuccess(data: Void?) {
                resultCallback.onComplete(Result(true))
            }

            override fun onFailure(code: Int, message: String?) {
                // Unlike the code request's failure path, data is set to false here, so a caller
                // reading data after a failed reset gets false rather than the Result's default.
                resultCallback.onComplete(Result<Boolean>(code, message).apply { data = false })
            }
        })
    }

}
