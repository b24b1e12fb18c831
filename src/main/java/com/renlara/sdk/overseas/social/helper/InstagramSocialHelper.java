/*
 * Shares a link or an image file to the Instagram app by sending an ACTION_SEND intent straight to
 * its package. After the base share step, type 21 sends the inherited socialBean's URL as text,
 * and 22 sends its photo as a FileProvider content URI; other types do nothing. A missing app
 * shows a toast instead.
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

public class InstagramSocialHelper extends SocialBaseHelper {
    private static final String PACKAGE_INSTAGRAM = "com.instagram.android";
    private static InstagramSocialHelper instance;
    /**
     * This is the request code for the direct launch.
     */
    private static final int INSTAGRAM_REQUEST_CODE = 2003;

    public static InstagramSocialHelper getInstance() {
        if (instance == null) {
            instance = new InstagramSocialHelper();
        }
        return instance;
    }

    @Override
    protected void initShareDialog(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This only delegates to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void share(Activity activity, SocialBean socialBean, SocialCallback socialCallback) {
        super.share(activity, socialBean, socialCallback);
        iGShare(activity);
    }

    private void iGShare(Activity activity) {

        if (activity == null)
            return;
        if (socialBean == null)
            return;

        // The check runs before the type switch, so neither kind of share starts without the app.
        if (!hasPackage(PACKAGE_INSTAGRAM, activity)) {
            R7Toast.initToast(activity, ResourceUtils.getString("txt_no_instagram_tip"));
            return;
        }

        switch (socialBean.getType()) {
            case 21:
                shareLink(activity);
                break;
            case 22:
                sharePhoto(activity);
                break;
            default:
                break;
        }
    }

    private void sharePhoto(Activity activity) {
        File photo = new File(socialBean.getPhotoPath());
        // A missing file returns with no callback.
        if (!photo.exists()) {
            return;
        }
        Uri uri = null;
        String authority = activity.getApplication().getPackageName();
        try {
            // The authority must match a FileProvider declared as the app package name plus
            // ".road7FileProvider" that covers this path. Any failure is reported with 111111.
            uri = FileProvider.getUriForFile(activity, authority + ".road7FileProvider", photo);
        } catch (Throwable e) {
            socialCallBack.onComplete(callBackJsonFail(111111, e.getMessage()));
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        shareIntent(activity, intent);
    }

    private void shareLink(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_TEXT, socialBean.getUrl());
        intent.setType("text/plain");
        shareIntent(activity, intent);
    }

    private void shareIntent(Activity activity, Intent intent) {
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(PACKAGE_INSTAGRAM);
        // The intent is launched without a chooser, with request code 2003.
        activity.startActivityForResult(intent, INSTAGRAM_REQUEST_CODE);
    }
}
