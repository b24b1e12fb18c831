/*
 * Routes a share request to one platform helper singleton, picked by the numeric type on the
 * SocialBean, and passes activity results back to those helpers. A caller starts a share with
 * socialPlugin and then forwards the host Activity's onActivityResult here, because this object is
 * the only path by which results reach the helpers.
 */
package com.renlara.sdk.overseas.social.impl

import android.app.Activity
import android.content.Intent

import com.renlara.sdk.overseas.callback.SocialCallback
import com.renlara.sdk.overseas.social.SocialManager
import com.renlara.sdk.overseas.social.bean.SocialBean
import com.renlara.sdk.overseas.social.helper.DiscordSocialHelper
import com.renlara.sdk.overseas.social.helper.FBWallShareHelper
import com.renlara.sdk.overseas.social.helper.InstagramSocialHelper
import com.renlara.sdk.overseas.social.helper.MessengerHelper
import com.renlara.sdk.overseas.social.helper.SystemShareHelper
import com.renlara.sdk.overseas.social.helper.TelegramSocialHelper
import com.renlara.sdk.overseas.social.helper.WhatsAppSocialHelper

object SocialManagerImpl : SocialManager {

    const val SOCIAL_ERROR = 111111
    const val SOCIAL_CANCEL = 111103
    const val SOCIAL_TOKEN_NULL = 111104

    /**
     * Each branch hands the activity, the bean and the possibly null callback to the helper
     * unchanged. For example, type 7 goes to FBWallShareHelper, type 24 goes to
     * DiscordSocialHelper, and type 5, which matches no pair, goes to SystemShareHelper.
     */
    override fun socialPlugin(activity: Activity, socialBean: SocialBean, socialCallback: SocialCallback?) {

        // Dispatch by share type code; unknown codes fall back to the system share sheet
        if (socialBean.type == 4 || socialBean.type == 11) {
            MessengerHelper.getInstance().share(activity, socialBean, socialCallback)
        } else if (socialBean.type == 6 || socialBean.type == 7 || socialBean.type == 8) {
            FBWallShareHelper.getInstance().share(activity, socialBean, socialCallback)
        } else if (socialBean.type == 15 || socialBean.type == 16) {
            TelegramSocialHelper.getInstance().share(activity, socialBean, socialCallback)
        } else if (socialBean.type == 19 || socialBean.type == 20) {
            WhatsAppSocialHelper.getInstance().share(activity, socialBean, socialCallback)
        } else if (socialBean.type == 21 || socialBean.type == 22) {
            InstagramSocialHelper.getInstance().share(activity, socialBean, socialCallback)
        } else if (socialBean.type == 23 || socialBean.type == 24) {
            DiscordSocialHelper.getInstance().share(activity, socialBean, socialCallback)
        } else {
            SystemShareHelper.getInstance().share(activity, socialBean, socialCallback)
        }
    }

    /**
     * Nothing here checks requestCode: all six helpers receive every result, in this fixed order.
     * SystemShareHelper is never given one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FBWallShareHelper.getInstance().onActivityResult(requestCode, resultCode, data)
        MessengerHelper.getInstance().onActivityResult(requestCode, resultCode, data)
        WhatsAppSocialHelper.getInstance().onActivityResult(requestCode, resultCode, data)
        TelegramSocialHelper.getInstance().onActivityResult(requestCode, resultCode, data)
        InstagramSocialHelper.getInstance().onActivityResult(requestCode, resultCode, data)
        DiscordSocialHelper.getInstance().onActivityResult(requestCode, resultCode, data)
    }
}
