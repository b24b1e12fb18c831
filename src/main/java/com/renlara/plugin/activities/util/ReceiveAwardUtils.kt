/*
 * Sends a gift-bag claim for an activity when the user taps the claim button. The dialog is handed
 * to the request together with both IDs. A null or empty ID only logs an error, and the callback
 * is then never invoked.
 */
package com.renlara.plugin.activities.util

import android.app.Dialog
import com.renlara.plugin.activities.request.ReceiveAwardRequest
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.LogUtils

/**
 * description:领取奖励工具类
 */

object ReceiveAwardUtils {

    /**
     * @param dialog Activity弹窗或者Activity 工具类，领取成功后，自动关闭弹窗
     * @param activityId  活动id，根据活动，下发礼包
     * @param giftBagId   礼包id
     * activityId 、giftBagId 从活动快讯弹窗获取，是否领取
     *
     * 用户点击礼包领取按钮，调动活动快礼包领取请求
     */
    fun onReceiveAward(dialog: Dialog, activityId: String?, giftBagId: String?, callback: RequestCallBack<Void>) {
        if (activityId.isNullOrEmpty() || giftBagId.isNullOrEmpty()) {
            LogUtils.e("activityId  or giftBagId is null ! ")
            return
        }
        ReceiveAwardRequest(activityId, giftBagId, dialog).enqueue(callback)
    }

}
