/*
 * Turns user-account operations into network requests and passes their outcomes to InnerCallback
 * listeners. login builds a RegisterLoginRequest and fills in the returned user before handing it
 * on. It retries failed silent logins using one counter shared by every call. The other methods
 * enqueue a request and attach a RequestCallBack, either a dedicated class or an anonymous object
 * that forwards success or failure unchanged. queryPurchaseListAsync hands the work straight to
 * PayManagerImpl.
 */
package com.renlara.sdk.overseas.user.data.repository

import android.app.Dialog

import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.overseas.entity.PurchaseItem
import com.renlara.sdk.overseas.pay.PayManagerImpl
import com.renlara.sdk.overseas.user.entity.BindMsgBean
import com.renlara.sdk.overseas.user.entity.BindParams
import com.renlara.sdk.overseas.user.entity.BindResult
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.UserEntity
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.user.request.BindRequest
import com.renlara.sdk.overseas.user.request.ChangePasswordRequest
import com.renlara.sdk.overseas.user.request.CheckBindStateRequest
import com.renlara.sdk.overseas.user.request.RegisterLoginRequest
import com.renlara.sdk.overseas.user.request.SafeSettingRequest
import com.renlara.sdk.overseas.user.request.SendValidateCodeRequest

object UserRepository {
    /**
     * Worked trace for a silent login that keeps failing: retries happen while retryTimes is 0, 1
     * and 2. That sends 4 requests in total before onFailed is called with retryTimes at 3.
     */
    private const val RETRY_COUNT = 3
    /**
     * This counter is shared by every login call, not kept per request. A login that ends, in
     * success or in final failure, resets it to 0.
     */
    private var retryTimes = 0
    /**
     * 登录接口
     */
    fun login(loginParams: LoginParams, callback: InnerCallback<UserInfo>) {
        val commonRequest = RegisterLoginRequest(loginParams)
        commonRequest.enqueue(object : RequestCallBack<UserEntity> {
            override fun onSuccess(data: UserEntity) {
                retryTimes = 0  // 每次请求成功后将retryTimes设置为0

                // The user sits inside the response envelope, and the token travels on the
                // envelope. Copying the token onto the user gives the callback one complete
                // object.
                val user = data.data
                user.token = data.token
                // Keeps the password the server sent. Only when that password is empty is the one
                // the caller logged in with stored instead.
                if (user.password.isEmpty()) {
                    user.password = loginParams.password
                }
                // Stamps the local login time as a millisecond count in string form.
                user.clientDate = System.currentTimeMillis().toString()
                // The nickname always comes from the login parameters and overwrites whatever the
                // server returned.
                user.nickName = loginParams.nickName
                callback.onSucceed(user)
            }

            override fun onFailure(code: Int, message: String) {
                // A non-silent login fails on its first error. A silent one is re-sent with the
                // same params and callback, so the caller only ever sees the final outcome.
                if (loginParams.isSilentLogin && retryTimes < RETRY_COUNT) {
                    // 如果是静默登录失败，并且retryTimes次数小于重试次数，重新发起登录请求
                    UserRepository.login(loginParams, callback)
                    retryTimes++
                } else {
                    // 如果不是静默登录或者retryTimes次数超过重试次数，直接调用callback的onFailed方法
                    retryTimes = 0
                    // The caller receives only the code and message of the last failed attempt.
                    callback.onFailed(code, message)
                }
            }
        })
    }


    /**
     * 修改密码
     */
    fun changePassword(
        dialog: Dialog,
        userInfo: UserInfo,
        newPwd: String,
        callback: InnerCallback<UserInfo>
    ) {
        val registerLoginRequest = ChangePasswordRequest(dialog, userInfo, newPwd)
        // ChangePasswordCallBack receives userInfo and newPwd, so any update to the user after
        // success happens there, not here.
        registerLoginRequest.enqueue(ChangePasswordCallBack(userInfo, newPwd, callback))
    }

    /**
     * 绑定邮箱-发送邮箱验证码
     */
    fun sendEmailCode(
        dialog: Dialog,
        userInfo: UserInfo,
        email: String,
        callback: InnerCallback<Void>
    ) {
        val emailCodeRequest = SendValidateCodeRequest(dialog, userInfo, email)
        emailCodeRequest.enqueue(SendEmailCodeCallBack(callback))
    }

    /**
     * 绑定邮箱
     */
    fun safeSetting(
        dialog: Dialog,
        userInfo: UserInfo,
        email: String,
        code: String,
        callback: InnerCallback<UserInfo>
    ) {
        val safeSettingRequest = SafeSettingRequest(dialog, userInfo, email, code)
        // The email is handed to SafeSettingCallBack together with userInfo, so the callback can
        // use it once binding succeeds.
        safeSettingRequest.enqueue(SafeSettingCallBack(userInfo, callback, email))
    }

    /**
     * 账号绑定平台
     */
    fun checkBindState(
        dialog: Dialog,
        userId: Int,
        callback: InnerCallback<List<BindMsgBean>>
    ) {
        val checkBindStateRequest = CheckBindStateRequest(dialog, userId)
        checkBindStateRequest.enqueue(object : RequestCallBack<List<BindMsgBean>> {
            override fun onSuccess(data: List<BindMsgBean>) {
                // The server's list of binding entries is passed through as-is.
                callback.onSucceed(data)
            }

            override fun onFailure(code: Int, message: String?) {
                callback.onFailed(code, message)
            }
        })
    }

    /**
     * 账号绑定平台
     */
    fun bind(
        dialog: Dialog,
        bindParams: BindParams,
        callback: InnerCallback<BindResult>
    ) {
        val bindRequest = BindRequest(dialog, bindParams)
        bindRequest.enqueue(object : RequestCallBack<BindResult> {
            override fun onSuccess(data: BindResult) {
                callback.onSucceed(data)
            }

            override fun onFailure(code: Int, message: String?) {
                callback.onFailed(code, message)
            }
        })
    }
    /**
     * 查询购买数据
     */
    fun queryPurchaseListAsync(
        userId: Int,
        callback: InnerCallback<List<PurchaseItem>>
    ) {
        // No request is built here; the purchase query and its callback belong entirely to
        // PayManagerImpl.
        PayManagerImpl.queryPurchaseListAsync(userId, callback)
    }

}
