/*
 * Runs the forgot-password pre-check for an account name and parses the reply into
 * RestPasswordBean. The parameters hold only appId and userName, and getParams passes that same
 * map to sign before returning it.
 */
package com.renlara.sdk.overseas.user.request.forget

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.RestPasswordBean
import java.util.HashMap

class PreCheckForgetPasswordRequest(dialog: Dialog, private val account:String) : CommonRequest<RestPasswordBean>(dialog) {

    override fun getRequestParams(): MutableMap<String, Any?> =
        HashMap<String, Any?>().apply {
            put("appId", entity.appId)
            put("userName", account)
        }

    /**
     * Each call builds a new map through getRequestParams before signing it.
     */
    override fun getParams(): MutableMap<String, Any?> =
        requestParams.also { sign(it) }

    override fun getPath(): String =
        Url.URL_FORGET_PASSWORD_ACCOUNT_PRE_CHECK
}
