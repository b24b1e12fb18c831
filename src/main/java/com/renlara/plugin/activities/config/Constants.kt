/*
 * Gathers the activity service's default base URL, config lookup keys, encryption key and relative
 * endpoint paths.
 */
package com.renlara.plugin.activities.config

object Constants {
    // 默认地址
    const val DEFAULT_URL = "https://activity-center.example/"

    // 配置相关的key
    const val ACTIVITIES_CONFIG_URL_KEY = "activitiesUrl"
    /**
     * Endpoint paths have no leading slash, so they append cleanly to a base ending in a slash, as
     * DEFAULT_URL does.
     */
    const val ACTIVITIES_CONFIG_ENCRYPT_KEY = "activitiesKey"

    // 加密key
    const val ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER"

    // 邀请列表接口
    const val GET_INVITE_LIST = "activity-service/invite/inviteList"

    // 提交邀请码接口
    const val SUBMIT_INVITATION_CODE = "activity-service/invite/submitInvitationCode"

    // 获取邀请码活动接口
    const val GET_INVITATION_CODE_ACTIVITIES = "activity-service/invite/getInvitationCodeActivity"

    // 获取分享点赞活动接口
    const val GET_SHARE_LIKE_ACTIVITIES = "activity-service/share/getShareLikeActivity"

    // 领取奖励接口
    const val RECEIVE_AWARD = "activity-service/receive/receiveAward"
}
