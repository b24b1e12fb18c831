/*
 * Fetches the invitation-code activity, sending only the shared signed parameters; the helper
 * turns a non-empty result into the invitation dialog.
 */
package com.renlara.plugin.activities.request

import android.app.Dialog
import com.renlara.plugin.activities.bean.InvitationCodeBean

/**
 * 获取邀请码活动请求
 *
 * @description 获取邀请码活动请求
 * <br/>
 *
 */
class InvitationCodeRequest(dialog: Dialog?) : BaseActivitiesRequest<InvitationCodeBean?>(dialog) {
    override fun getParams(): Map<String, Any?> {
        val params = mergeMap()
        sign(params)
        return params
    }

    override fun getUrl(): String {
        return "activity-service/invite/getInvitationCodeActivity"
    }
}
