/*
 * Claims a gift bag of an activity by sending the shared parameters plus activityId and giftBagId,
 * typed with Void as its result.
 */
package com.renlara.plugin.activities.request

import android.app.Dialog

/**
 * 领取活动奖励
 *
 * @description 领取活动奖励
 * <br/>
 *
 */
class ReceiveAwardRequest(private val activityId: String, private val giftBagId: String, dialog: Dialog) : BaseActivitiesRequest<Void>(dialog) {
    override fun getParams(): Map<String, Any?> {
        val params = mergeMap()
        // Added before sign so that the signature covers both ids.
        params["activityId"] = activityId
        params["giftBagId"] = giftBagId
        sign(params)
        return params
    }

    override fun getUrl(): String {
        return "activity-service/receive/receiveAward"
    }
}
