/*
 * Requests a validation code for a user's contact address. getRequestParams gathers the app id,
 * user id, current language, the address and a fixed type, and getParams signs the map and then
 * merges commonParams into it.
 */
package com.renlara.sdk.overseas.user.request

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.LanguageUtils

class SendValidateCodeRequest(dialog: Dialog, private val userInfo: UserInfo, private val email: String) : CommonRequest<Void>(dialog) {

    override fun getPath(): String {
        return Url.URL_GET_VALIDATE
    }

    override fun getRequestParams(): MutableMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("appId", entity.appId)
            put("userId", userInfo.userId)
            // The language is read when the parameters are built, not when the request is created.
            put("language", LanguageUtils.geLanguage())
            put("contact", email)
            put("type", 1)
        }
    }

    override fun getParams(): MutableMap<String, Any?> {
        return getRequestParams().also {
            sign(it)
            it.putAll(commonParams)
        }
    }
}
