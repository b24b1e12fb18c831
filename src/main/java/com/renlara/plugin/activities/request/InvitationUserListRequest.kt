/*
 * Fetches the list of already invited users, sending only the shared signed parameters and passing
 * no loading dialog to the base request.
 */
package com.renlara.plugin.activities.request

import com.renlara.plugin.activities.bean.InvitationUser

/**
 * 获取已邀请用户的列表
 *
 * @description 获取已邀请用户的列表
 * <br/>
 *
 */
class InvitationUserListRequest : BaseActivitiesRequest<ArrayList<InvitationUser>?>(null) {
    override fun getParams(): Map<String, Any?> {
        val params = mergeMap()
        sign(params)
        return params
    }

    override fun getUrl(): String {
        return "activity-service/invite/inviteList"
    }
}
