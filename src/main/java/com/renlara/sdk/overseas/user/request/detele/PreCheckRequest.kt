/*
 * Runs the deletion pre-check for a user id, adding only the id, the current language and an empty
 * exInfo to the base map. Unlike the other deletion requests, its response type is String.
 */
package com.renlara.sdk.overseas.user.request.detele

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.LanguageUtils
import com.renlara.sdk.overseas.util.NetworkUtils

class PreCheckRequest(dialog: Dialog, private val userId:Int) : CommonRequest<String>(dialog) {

    override fun getRequestParams(): MutableMap<String, Any?> =
        NetworkUtils.getRequestMap().apply {
            put("userId", userId)
            put("language", LanguageUtils.geLanguage())
            put("exInfo", "")
        }

    override fun getPath(): String =
        Url.URL_DELETE_ACCOUNT_PRE_CHECK
}
