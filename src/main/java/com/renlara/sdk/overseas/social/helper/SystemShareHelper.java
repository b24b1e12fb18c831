/*
 * Shares text or an image through the Android app chooser. share stores the request in the base
 * fields, then sysShare picks the path by bean type: 13 sends text, and 14 sends an image file
 * through a FileProvider URI. One lazily created instance is reused for every request. No
 * completion callback follows once the chooser has opened, since startActivity is not called for a
 * result and onActivityResult does nothing.
 */
package com.renlara.sdk.overseas.social.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.renlara.sdk.overseas.callback.SocialCallback;
import com.renlara.sdk.overseas.social.bean.SocialBean;

import java.io.File;

public class SystemShareHelper extends SocialBaseHelper {

    private static SystemShareHelper instance;

    /**
     * Created on the first call and reused afterwards, so its stored bean and callback always
     * belong to the latest share.
     */
    public static SystemShareHelper getInstance() {
        if (instance == null) {
            instance = new SystemShareHelper();
        }
        return instance;
    }

    @Override
    protected void initShareDialog(Activity activity) {

    }

    @Override
    public void share(Activity activity, SocialBean socialBean, SocialCallback socialCallback) {
        super.share(activity, socialBean, socialCallback);
        sysShare(activity, socialBean);
    }

    /**
     * The second argument becomes the chooser heading and the third the shared text; sysShare
     * passes the bean's title and description in that order.
     */
    private void shareText(Activity context, String shareText, String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, title);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        context.startActivity(Intent.createChooser(shareIntent, shareText));
    }

    /**
     * An empty path or a null activity returns with no callback. The content URI uses the
     * authority "<app package>.road7FileProvider", which must match a FileProvider the app
     * declares. If getUriForFile throws, the error goes to the callback with code 111111 and the
     * share stops. A SecurityException is only printed.
     */
    private void sharePhoto(Activity context, String imgPath, String showName) {
        Uri imgUri = null;
        try {
            if (TextUtils.isEmpty(imgPath)) {
                return;
            }
            File f = new File(imgPath);
            if (context != null) {
                String authority = context.getApplication().getPackageName();
                try {
                    imgUri = FileProvider.getUriForFile(context, authority + ".road7FileProvider", f);
                } catch (Throwable e) {
                    socialCallBack.onComplete(callBackJsonFail(111111, e.getMessage()));
                    e.printStackTrace();
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                if (imgUri != null && !TextUtils.isEmpty(imgPath)) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                    shareIntent.setType("image/*");
                }
                context.startActivity(Intent.createChooser(shareIntent, showName));
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }

    private void sysShare(Activity activity, SocialBean socialBean) {
        if (socialBean == null) {
            socialCallBack.onComplete(callBackJsonFail(111111, "share fail "));
            return;
        }
        // Types other than 13 and 14 fall through the switch and report nothing.
        switch (socialBean.getType()) {
            case 13:
                shareText(activity, socialBean.getTitle(), socialBean.getDesc());
                break;
            case 14:
                sharePhoto(activity, socialBean.getPhotoPath(), socialBean.getTitle());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
