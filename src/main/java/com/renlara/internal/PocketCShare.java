/*
 * Builds a SocialBean from the share parameters and passes it to the EvveNixPlatform social
 * plugin, then reports the outcome through SDKHelper. The share code decides which fields are
 * copied: URL only, photo only (6), title and description (8), or photo, title, URL and
 * description, with code 11 also adding a fixed messenger button label. Codes outside the switch
 * copy no content fields, but every code is stored as the bean's type.
 */
package com.renlara.internal;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketShareAdapter;
import com.meltevia.integrate.bean.ShareParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.overseas.EvveNixPlatform;
import com.renlara.sdk.overseas.callback.SocialCallback;
import com.renlara.sdk.overseas.social.bean.SocialBean;

public class PocketCShare extends PocketShareAdapter {

    @Override
    public void share(Activity activity, ShareParams sharedParams) {
        // The bean is final because the anonymous callback reads its type when the share finishes.
        final SocialBean socialBean = new SocialBean();
        int code = sharedParams.getCode();
        switch (sharedParams.getCode()) {
            case 4:
            case 7:
            case 13:
            case 15:
            case 17:
            case 19:
            case 21:
            case 23:
                socialBean.setUrl(sharedParams.getUrl());
                break;
            case 6:
                socialBean.setPhotoPath(sharedParams.getPhotoPath());
                break;
            case 8:
                socialBean.setTitle(sharedParams.getTitle());
                socialBean.setDesc(sharedParams.getDesc());
                break;
            case 11:
                socialBean.setPhotoPath(sharedParams.getPhotoPath());
                socialBean.setTitle(sharedParams.getTitle());
                socialBean.setUrl(sharedParams.getUrl());
                socialBean.setMessengerButton("来玩游戏吧");
                socialBean.setDesc(sharedParams.getDesc());
                break;
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 24:
                socialBean.setPhotoPath(sharedParams.getPhotoPath());
                socialBean.setTitle(sharedParams.getTitle());
                socialBean.setUrl(sharedParams.getUrl());
                socialBean.setDesc(sharedParams.getDesc());
                break;
        }
        // The type is set after the switch for every code, including unmatched ones, so the
        // failure callback can always read it back.
        socialBean.setType(code);
        // 调用分享插件
        EvveNixPlatform.socialPlugin(activity, socialBean, new SocialCallback() {
            @Override
            public void onComplete(Result<Boolean> result) {
                // result.data is a Boolean unboxed here. true reports success with an empty
                // string, and false reports failure with the share type and the platform message.
                if (result.data) {
                    SDKHelper.onShareSuccess("");
                } else {
                    SDKHelper.onShareFail(socialBean.getType(), result.message);
                }
            }
        });

    }
}
