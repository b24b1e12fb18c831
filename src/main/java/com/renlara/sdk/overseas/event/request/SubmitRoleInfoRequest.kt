/*
 * Builds the role-report request: the shared parameter map from NetworkUtils plus user and role
 * fields, sent to Url.URL_SUBMIT.
 */
package com.renlara.sdk.overseas.event.request

import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.entity.RoleInfoEntity
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.NetworkUtils

class SubmitRoleInfoRequest(
    private val userInfo: UserInfo?,
    private val type: Int,
    private val roleInfoEntity: RoleInfoEntity?
) : CommonRequest<Void>(null) {
    override fun getRequestParams(): Map<String, Any> {
        // The !! throws if NetworkUtils returns null. Missing role fields fall back to empty
        // strings and a missing gameUserId to "0", while userId can go in as null.
        return NetworkUtils.getRequestMap()!!.apply {
            put("userId", userInfo?.userId)
            put("gameUserId", userInfo?.gameUserId ?: "0")
            put("type", type)
            put("roleId", roleInfoEntity?.roleId ?: "")
            put("roleName", roleInfoEntity?.roleName ?: "")
            put("level", roleInfoEntity?.level ?: "")
            put("vipLevel", roleInfoEntity?.vipLevel ?: "")
            put("roleCreateTime", roleInfoEntity?.createTime ?: "")
            put("gameZoneId", roleInfoEntity?.gameZoneId ?: "")
            put("exInfo", "")
        }
    }

    override fun getPath(): String {
        return Url.URL_SUBMIT
    }
}
