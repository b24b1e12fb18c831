/*
 * Fetches the share-and-like activity with only the shared signed parameters; the helper shows its
 * dialog when the returned activity list is not empty.
 */
package com.renlara.plugin.activities.request

import android.app.Dialog
import com.renlara.plugin.activities.bean.ShareAndLikeBean

/**
 * 获取图片分享和点赞活动请求
 *
 * @description 获取图片分享和点赞活动请求
 * <br/>
 *
 */
class ShareAndLikeActivities(dialog: Dialog?) : BaseActivitiesRequest<ShareAndLikeBean?>(dialog) {
    override fun getParams(): Map<String, Any?> {
        val params = mergeMap()
        sign(params)
        return params
    }

    override fun getUrl(): String {
        return "activity-service/share/getShareLikeActivity"
    }

}
