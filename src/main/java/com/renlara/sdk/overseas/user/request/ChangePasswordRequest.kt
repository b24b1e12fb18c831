/*
 * Sends a password change for a user. getRequestParams puts the app id, the user id, the current
 * password from UserInfo and the new password into a fresh map, and getParams signs that map
 * before merging commonParams.
 */
package com.renlara.sdk.overseas.user.request

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.UserInfo

class ChangePasswordRequest(dialog: Dialog, private val userInfo: UserInfo, private val newPwd: String) : CommonRequest<Void>(dialog) {

    override fun getPath(): String {
        return Url.URL_CHANGE_PWD
    }

    override fun getRequestParams(): MutableMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("appId", entity.appId)
            put("userId", userInfo.userId)
            put("password", userInfo.password)
            put("newPassword", newPwd)
        }
    }

    override fun getParams(): MutableMap<String, Any?> {
        return getRequestParams().also {
            // Signing runs before commonParams are merged, so it sees only these four fields.
            sign(it)
            it.putAll(commonParams)
        }
    }
}
