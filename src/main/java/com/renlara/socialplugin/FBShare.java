/*
 * Turns an integration-layer share request into a SocialBean for the share platform and reports
 * the outcome through SDKHelper. socialPlugin maps the request code to a platform type and copies
 * only the fields that type uses. It then hands the bean to EvveNixSharePlatform on the UI thread.
 * Both callbacks report the original request code, not the mapped type.
 */
package com.renlara.socialplugin;

import android.app.Activity;

import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.adapter.FBShareAdapter;
import com.renlara.router.service.SocialCallBack;
import com.renlara.share.EvveNixSharePlatform;
import com.renlara.share.bean.SocialBean;

public class FBShare extends FBShareAdapter {

    @Override
    public void socialPlugin(final Activity context, final SocialParams params) {
        // This stays 0 for any code not listed, so an unknown code yields a bean of type 0 with no
        // content fields set.
        int type = 0;
        final SocialBean bean = new SocialBean();
        // map the integration share code to the share platform type
        switch (params.getCode()) {
            // Some codes are renumbered: code 4 becomes type 9 and code 7 becomes type 4, and both
            // carry only the URL. Codes 6, 8, 13 and 14 keep their number, and code 11 becomes
            // type 10.
            case 4:
                type = 9;
                bean.setUrl(params.getUrl());
                break;
            case 6:
                type = 6;
                bean.setPhotoPath(params.getPhotoPath());
                break;
            case 7:
                type = 4;
                bean.setUrl(params.getUrl());
                break;
            case 8:
                type = 8;
                bean.setTitle(params.getTitle());
                bean.setDesc(params.getDesc());
                break;
            // Only this case sets a messenger button label, using fixed text, along with photo,
            // title, URL and description.
            case 11:
                type = 10;
                bean.setPhotoPath(params.getPhotoPath());
                bean.setTitle(params.getTitle());
                bean.setUrl(params.getUrl());
                bean.setMessengerButton("来玩游戏吧");
                bean.setDesc(params.getDesc());
                break;
            case 13:
                type = 13;
                bean.setPhotoPath(params.getPhotoPath());
                bean.setTitle(params.getTitle());
                bean.setUrl(params.getUrl());
                bean.setDesc(params.getDesc());
                break;
            case 14:
                type = 14;
                bean.setPhotoPath(params.getPhotoPath());
                bean.setTitle(params.getTitle());
                bean.setUrl(params.getUrl());
                bean.setDesc(params.getDesc());
                break;
            default:
                break;
        }
        bean.setType(type);
        // runOnUiThread lets socialPlugin be called off the main thread. When already on the main
        // thread, the Runnable runs at once.
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                EvveNixSharePlatform.socialPlugin(context, bean, new SocialCallBack() {

                    @Override
                    public void socialSuccessCallBack(final String params2) {
                        SDKHelper.socialSuccess(params.getCode());
                    }

                    @Override
                    public void socialFailCallBack(String params3) {
                        SDKHelper.socialFail(params.getCode(), params3);
                    }
                });
            }
        });
    }
}
