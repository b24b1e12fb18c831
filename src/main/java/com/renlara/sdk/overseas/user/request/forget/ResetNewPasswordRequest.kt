/*
 * Sets a new password for a user id in the forgot-password flow, using a validation code. The map
 * carries appId, userId and the new password under both password and newPassword. getParams signs
 * the map, then appends the code.
 */
package com.renlara.sdk.overseas.user.request.forget

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import java.util.HashMap

class ResetNewPasswordRequest(dialog: Dialog, private val userId:String, private val code:String, private val newPassword:String) : CommonRequest<Void>(dialog) {

    override fun getRequestParams(): MutableMap<String, Any?> =
        HashMap<String, Any?>().apply {
            put("appId", entity.appId)
            put("userId", userId)
            put("password", newPassword)
            put("newPassword", newPassword)
        }

    override fun getParams(): MutableMap<String, Any?> =
        requestParams.also {
            sign(it)
            // added after signing, so the code is not part of the signature
            it["validateCode"] = code
        }

    override fun getPath(): String =
        Url.URL_FORGET_PASSWORD_RESET_PASSWORD
}
