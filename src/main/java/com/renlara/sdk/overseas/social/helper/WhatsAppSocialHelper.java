/*
 * Sends a link or an image straight to WhatsApp and turns the returned activity result into a
 * callback. share stores the request, then wAppShare checks for a non-null activity and bean and
 * an installed WhatsApp, and shows a toast when the app is missing. Type 19 shares the bean's URL
 * as text, and type 20 shares its photo file. shareIntent pins ACTION_SEND to the WhatsApp package
 * and starts it with WHATSAPP_REQUEST_CODE. The host must forward onActivityResult here for any
 * callback to fire.
 */
package com.renlara.sdk.overseas.social.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.widget.R7Toast;
import com.renlara.sdk.overseas.callback.SocialCallback;
import com.renlara.sdk.overseas.social.bean.SocialBean;

import java.io.File;

public class WhatsAppSocialHelper extends SocialBaseHelper {
    private static WhatsAppSocialHelper instance;
    private static final String PACKAGE_WHATSAPP = "com.whatsapp";// WhatsApp的packageName
    private static final int WHATSAPP_REQUEST_CODE = 0x07D1;//WhatsApp分享指定的requestCode

    public static WhatsAppSocialHelper getInstance() {
        if (instance == null) {
            instance = new WhatsAppSocialHelper();
        }
        return instance;
    }

    @Override
    protected void initShareDialog(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, such as the Telegram helper's, are ignored. Nothing
        // is reported unless a share has stored both a bean and a callback.
        if (requestCode != WHATSAPP_REQUEST_CODE) return;
        if (socialCallBack != null && socialBean != null) {
            // A null data intent is read as success and any returned intent as a cancel. For
            // example, a result without data gives a true Result whose msg is "whatsapp share
            // success", while one with data gives error 111103.
            if (data == null) {
                socialCallBack.onComplete(callBackJsonSuccess("whatsapp share success"));
            } else {
                socialCallBack.onComplete(callBackJsonFail(111103, "whatsapp share cancel"));
            }
        }
    }

    @Override
    public void share(Activity activity, SocialBean socialBean, SocialCallback socialCallback) {
        super.share(activity, socialBean, socialCallback);
        wAppShare(activity);
    }


    private void wAppShare(Activity activity) {
        if (activity == null) return;
        if (socialBean == null) return;
        if (!this.hasPackage(PACKAGE_WHATSAPP, activity)) {
            R7Toast.initToast(activity, ResourceUtils.getString("txt_no_whatsapp_tip"));
            return;
        }
        switch (socialBean.getType()) {
            //Whatsapp 原生分享链接和图片接口
            case 19:
                shareLink(activity);
                break;
            case 20:
                sharePhoto(activity);
                break;
        }
    }

    /**
     * 调起原生WhatsApp分享链接
     */
    private void shareLink(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_TEXT, socialBean.getUrl());
        intent.setType("text/plain");
        shareIntent(activity, intent);
    }

    /**
     * 调起原生WhatsApp分享图片
     */
    private void sharePhoto(Activity activity) {
        // A missing file ends silently; a FileProvider failure is reported with code 111111 before
        // returning.
        File file = new File(socialBean.getPhotoPath());
        if (!file.exists()) return;
        Uri imgUri;
        String authority = activity.getApplication().getPackageName();
        try {
            imgUri = FileProvider.getUriForFile(activity, authority + ".road7FileProvider", file);
        } catch (Throwable e) {
            socialCallBack.onComplete(callBackJsonFail(111111, e.getMessage()));
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_STREAM, imgUri);
        intent.setType("image/*");
        shareIntent(activity, intent);

    }

    /**
     * setPackage pins the intent to WhatsApp, so no chooser appears, and the request code lets
     * onActivityResult recognise the reply.
     */
    private void shareIntent(Activity activity, Intent intent) {
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(PACKAGE_WHATSAPP);
        activity.startActivityForResult(intent, WHATSAPP_REQUEST_CODE);
    }


}
