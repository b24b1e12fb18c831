/*
 * Sends a bind request for a third-party identity. The bind fields from BindParams are added onto
 * the map returned by NetworkUtils.getRequestMap, and getParams is left to CommonRequest.
 */
package com.renlara.sdk.overseas.user.request

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.BindParams
import com.renlara.sdk.overseas.user.entity.BindResult
import com.renlara.sdk.overseas.util.NetworkUtils

class BindRequest(dialog: Dialog, private val bindParams: BindParams) : CommonRequest<BindResult>(dialog) {
    override fun getPath(): String {
        return Url.URL_BIND_THIRD_PARTY
    }

    override fun getRequestParams(): MutableMap<String, Any?> {
        return NetworkUtils.getRequestMap().apply {
            put("bindUserId", bindParams.userId)
            put("bindUserName", bindParams.userName)
            put("sdkBindToken", bindParams.bindToken)
            put("operatorType", bindParams.bindType)
            put("userName", bindParams.account)
            put("password", bindParams.password)
            put("accountType", bindParams.accountType)
            put("userChannel", 0)
            // A null thirdPartyId or unionid falls back to the account. For example, account "abc"
            // with no unionid sends unionId "abc". A null thirdToken is sent as an empty string.
            put("thirdPartyId", bindParams.thirdPartyId ?: bindParams.account)
            put("thirdToken", bindParams.thirdToken ?: "")
            put("unionId", bindParams.unionid ?: bindParams.account)
            put("exInfo",bindParams.exInfo)
        }
    }
}
