/*
 * Sends a user name and password to the account-deletion activation endpoint, on top of the base
 * map from NetworkUtils. The Void? type argument declares no typed response payload.
 */
package com.renlara.sdk.overseas.user.request.detele

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.NetworkUtils

class ActivateRequest(dialog: Dialog, private val account:String, private val password:String) : CommonRequest<Void?>(dialog) {

    override fun getRequestParams(): MutableMap<String, Any?> =
        NetworkUtils.getRequestMap().apply {
            put("userName", account)
            put("password", password)
            put("exInfo", "")
        }

    override fun getPath(): String =
        Url.URL_DELETE_ACCOUNT_ACTIVATION
}
