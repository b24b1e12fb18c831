/*
 * Sends a role report to the server through SubmitRoleInfoRequest, combining the current user with
 * the caller's type code and role data. The outcome is only logged and is never returned to the
 * caller.
 */
package com.renlara.sdk.overseas.event

import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.overseas.entity.RoleInfoEntity
import com.renlara.sdk.overseas.event.request.SubmitRoleInfoRequest
import com.renlara.sdk.overseas.user.UserManagerImpl

object EventManagerImpl {

    fun submitRoleData(type: Int, roleInfoEntity: RoleInfoEntity?) {
        // The user is read at call time, so with no user logged in a request is still sent, with
        // defaulted fields.
        val userInfo = UserManagerImpl.userInfo
        val submitRoleInfoRequest = SubmitRoleInfoRequest(userInfo,type, roleInfoEntity)
        submitRoleInfoRequest.enqueue(object : RequestCallBack<Void> {
            override fun onSuccess(data: Void?) {
                LogUtils.d("submitRoleData succeed,  $type, $roleInfoEntity")
            }

            override fun onFailure(code: Int, message: String) {
                LogUtils.e("submitRoleData fail,  $code, $message")
            }
        })
    }
}
