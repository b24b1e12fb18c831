/*
 * Asks for a deletion verification code to be sent to an email address, keyed by user id and the
 * deletion token. ConfirmDeleteRequest later takes the resulting code together with the same
 * userId, token and type 4.
 */
package com.renlara.sdk.overseas.user.request.detele

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.LanguageUtils
import com.renlara.sdk.overseas.util.NetworkUtils

class GetCodeRequest(dialog: Dialog, private val userId:Int, private val email:String, private val deleteToken:String) : CommonRequest<Void?>(dialog) {

    override fun getRequestParams(): MutableMap<String, Any?> =
        NetworkUtils.getRequestMap().apply {
            put("userId", userId)
            // The email address is sent under the key contact.
            put("contact", email)
            put("cancelToken", deleteToken)
            put("type", 4)
            put("language", LanguageUtils.geLanguage())
            put("exInfo", "")
        }

    override fun getPath(): String =
        Url.URL_DELETE_ACCOUNT_GET_VALIDATE_CODE
}
