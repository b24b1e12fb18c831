/*
 * Requests an activation email for an account named by user name, in the current language. It
 * passes null instead of a Dialog to CommonRequest, so it can be built without any dialog at hand.
 */
package com.renlara.sdk.overseas.user.request.detele

import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.LanguageUtils
import com.renlara.sdk.overseas.util.NetworkUtils

class SendActivateEmailRequest(private val account:String): CommonRequest<Void?>(null) {

    override fun getRequestParams(): MutableMap<String, Any?> =
        NetworkUtils.getRequestMap().apply {
            put("userName", account)
            put("language", LanguageUtils.geLanguage())
            put("exInfo", "")
        }

    override fun getPath(): String =
        Url.URL_DELETE_ACCOUNT_SEND_ACTIVATE_EMAIL
}
