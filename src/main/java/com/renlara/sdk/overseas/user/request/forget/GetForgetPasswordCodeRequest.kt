/*
 * Requests a password-reset verification code for a user id. Unlike the deletion requests, it
 * starts from an empty HashMap and adds the appId from the inherited entity. It overrides
 * getParams to sign that map before returning it.
 */
package com.renlara.sdk.overseas.user.request.forget

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.LanguageUtils
import java.util.HashMap

class GetForgetPasswordCodeRequest(dialog: Dialog, private val userId:String) : CommonRequest<Void>(dialog) {

    override fun getRequestParams(): MutableMap<String, Any?> =
        HashMap<String, Any?>().apply {
            put("userId", userId)
            put("appId", entity.appId)
            put("language", LanguageUtils.geLanguage())
        }

    /**
     * requestParams calls getRequestParams, so each call signs a newly built map.
     */
    override fun getParams(): MutableMap<String, Any?> =
        requestParams.also { sign(it) }

    override fun getPath(): String =
        Url.URL_FORGET_PASSWORD_GET_VALIDATE_CODE
}
