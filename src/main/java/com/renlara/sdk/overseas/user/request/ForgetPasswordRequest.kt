/*
 * Starts password recovery for an account name and returns an EmailEntity. The map carries appId,
 * the account and the current language, and is signed before commonParams are added.
 */
package com.renlara.sdk.overseas.user.request

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.EmailEntity
import com.renlara.sdk.overseas.util.LanguageUtils

class ForgetPasswordRequest(dialog: Dialog, private val account: String) : CommonRequest<EmailEntity>(dialog) {

    override fun getPath(): String {
        return Url.URL_FORGET_PWD
    }

    override fun getRequestParams(): MutableMap<String, Any?> {
        // A linked map keeps insertion order, so these three fields come first and commonParams
        // follow them.
        return linkedMapOf<String,Any?>().apply {
            put("appId",entity.appId)
            put("userName", account)
            put("language", LanguageUtils.geLanguage())
        }
    }

    override fun getParams(): MutableMap<String, Any?> {
        return getRequestParams().also {
            sign(it)
            it.putAll(commonParams)
        }
    }
}
