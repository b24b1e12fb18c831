/*
 * Sends a deletion email to the given address for a user id and deletion token, passing no Dialog
 * to CommonRequest. Its parameters match those of GetCodeRequest, except that type is 5 instead of
 * 4.
 */
package com.renlara.sdk.overseas.user.request.detele

import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.LanguageUtils
import com.renlara.sdk.overseas.util.NetworkUtils

class SendDeleteEmailRequest(private val userId:Int, private val email:String, private val deleteToken:String) : CommonRequest<Void?>(null) {

    override fun getRequestParams(): MutableMap<String, Any?> =
        NetworkUtils.getRequestMap().apply {
            put("userId", userId)
            put("contact", email)
            put("cancelToken", deleteToken)
            put("type", 5)
            put("language", LanguageUtils.geLanguage())
            put("exInfo", "")
        }

    override fun getPath(): String =
        Url.URL_DELETE_ACCOUNT_SEND_EMAIL
}
