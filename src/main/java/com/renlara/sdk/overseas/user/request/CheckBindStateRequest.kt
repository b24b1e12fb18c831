/*
 * Asks which third-party bindings a user id has, and expects a list of BindMsgBean back. The
 * request carries only appId and userId; it is signed and then joined with commonParams.
 */
package com.renlara.sdk.overseas.user.request

import android.app.Dialog
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.BindMsgBean

class CheckBindStateRequest(dialog: Dialog, private val userId:Int) : CommonRequest<List<BindMsgBean>>(dialog) {

    override fun getPath(): String {
        return "user-sdk/road7/user/thirdparty/get"
    }

    override fun getRequestParams(): MutableMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("appId",entity.appId)
            put("userId",userId)
        }
    }

    override fun getParams(): MutableMap<String, Any?>{
        return getRequestParams().also {
            // Signing happens before commonParams are merged in.
            sign(it)
            it.putAll(commonParams)
        }
    }
}
