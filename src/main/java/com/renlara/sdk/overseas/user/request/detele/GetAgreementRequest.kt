/*
 * Fetches deletion agreement content for a user id in the current language, with an empty exInfo
 * added to the shared base map. The CommonRequest type argument has the response parsed into
 * DeleteAccountLinkBean.
 */
package com.renlara.sdk.overseas.user.request.detele

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.DeleteAccountLinkBean
import com.renlara.sdk.overseas.util.LanguageUtils
import com.renlara.sdk.overseas.util.NetworkUtils

class GetAgreementRequest(dialog: Dialog, private val userId:Int) : CommonRequest<DeleteAccountLinkBean>(dialog) {

    override fun getRequestParams(): MutableMap<String, Any?> =
        NetworkUtils.getRequestMap().apply {
            put("userId", userId)
            put("language", LanguageUtils.geLanguage())
            put("exInfo", "")
        }

    override fun getPath(): String =
        Url.URL_DELETE_ACCOUNT_LINK_CONTENT
}
