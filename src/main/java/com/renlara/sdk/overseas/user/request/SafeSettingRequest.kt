/*
 * Binds a contact address to a user after verification. The app id, user id, address and code go
 * into a fresh map with fixed type and operatorType values, and the map is signed before
 * commonParams are merged.
 */
package com.renlara.sdk.overseas.user.request

import android.app.Dialog
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.UserInfo

class SafeSettingRequest(dialog: Dialog, private val userInfo: UserInfo, private val email: String, private val code: String) : CommonRequest<Void>(dialog) {

    override fun getPath(): String {
        return "user-sdk/road7/user/contact/bind"
    }

    override fun getRequestParams(): MutableMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("appId", entity.appId)
            put("userId", userInfo.userId)
            // The email constructor value is sent under the key contact.
            put("contact", email)
            put("code", code)
            put("type", 1)
            put("operatorType", 0)
        }
    }

    override fun getParams(): MutableMap<String, Any?> {
        return getRequestParams().also {
            sign(it)
            it.putAll(commonParams)
        }
    }
}
