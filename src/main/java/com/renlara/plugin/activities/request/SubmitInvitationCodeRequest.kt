/*
 * Submits an invitation code for a given activity and gift bag, typed with Void as its result. The
 * code and both ids are added to the shared parameters before signing, so the signature covers all
 * three.
 */
package com.renlara.plugin.activities.request

import android.app.Dialog

/**
 * 提交邀请码
 *
 * @description 提交邀请码
 * <br/>
 *
 */
class SubmitInvitationCodeRequest(private val inviteCode: String,
                                  private val activityId: String,
                                  private val giftBagId: String,
                                  dialog: Dialog) : BaseActivitiesRequest<Void>(dialog) {
    override fun getParams(): Map<String, Any?> {
        val params = mergeMap()
        params["inviteCode"] = inviteCode
        params["activityId"] = activityId
        params["giftBagId"] = giftBagId
        sign(params)
        return params
    }

    override fun getUrl(): String {
        return "activity-service/invite/submitInvitationCode"
    }
}
