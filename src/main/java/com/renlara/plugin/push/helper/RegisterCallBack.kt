package com.renlara.plugin.push.helper

import com.meltevia.integrate.helper.SDKHelper
import com.renlara.plugin.push.util.PushLog
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.SpUtils

/**
 * The token is stored (the TOKEN that sendRegistrationToServer compares with) only once the server
 * took it; a failure goes to the game through SDKHelper.registerPushFail.
 */
internal class RegisterCallBack(private val token: String) : RequestCallBack<Any?> {

    override fun onSuccess(data: Any?) {
        PushLog.d("push register success, token:$token")
        SpUtils.putString("TOKEN", token)
    }

    override fun onFailure(code: Int, message: String?) {
        PushLog.e("push register fail, code:$code,message:$message")
        SDKHelper.registerPushFail(code, message)
    }
}
