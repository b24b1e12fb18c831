/*
 * Submits a verification code with the deletion token to confirm account deletion. It sends the
 * same userId, cancelToken and type fields that GetCodeRequest sends when asking for that code.
 */
package com.renlara.sdk.overseas.user.request.detele

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.LanguageUtils
import com.renlara.sdk.overseas.util.NetworkUtils

class ConfirmDeleteRequest(dialog: Dialog, private val userId:Int, private val code:String, private val deleteToken:String) : CommonRequest<Void?>(dialog) {

    override fun getRequestParams(): MutableMap<String, Any?> =
        NetworkUtils.getRequestMap().apply {
            put("userId", userId)
            // The code goes under validateCode, in the slot where GetCodeRequest puts the email as
            // contact.
            put("validateCode", code)
            put("cancelToken", deleteToken)
            // Same type value as GetCodeRequest, while SendDeleteEmailRequest uses 5.
            put("type", 4)
            put("language", LanguageUtils.geLanguage())
            put("exInfo", "")
        }

    override fun getPath(): String =
        Url.URL_DELETE_ACCOUNT_CONFIRM
}
