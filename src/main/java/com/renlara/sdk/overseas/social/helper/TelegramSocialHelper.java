/*
 * Sends a link or an image straight to the Telegram app. After share stores the request,
 * telegramShare needs a non-null activity and bean and an installed Telegram, and shows a toast
 * when the app is missing. Type 15 shares the bean's URL as text, and type 16 shares its photo
 * file. Both paths end in shareIntent, which pins the ACTION_SEND intent to Telegram's package and
 * starts it for a result. onActivityResult only reaches the empty base method, so neither success
 * nor cancel is reported.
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

public class TelegramSocialHelper extends SocialBaseHelper {

    /**
     * Differs from the WhatsApp helper's request code, so that helper's onActivityResult ignores
     * the results of this share.
     */
    private static final int TELEGRAM_REQUEST_CODE = 0x07D2;//Tg分享指定的requestCode
    private static final String PACKAGE_TELEGRAM = "org.telegram.messenger";// Telegram的packageName

    private static TelegramSocialHelper instance;

    public static TelegramSocialHelper getInstance() {
        if (instance == null) {
            instance = new TelegramSocialHelper();
        }
        return instance;
    }

    @Override
    protected void initShareDialog(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void share(Activity activity, SocialBean socialBean, SocialCallback socialCallback) {
        super.share(activity, socialBean, socialCallback);
        telegramShare(activity);
    }

    private void telegramShare(Activity activity) {
        if (activity == null) {
            return;
        }
        if (socialBean == null) {
            return;
        }

        if (!this.hasPackage(PACKAGE_TELEGRAM, activity)) {
            R7Toast.initToast(activity, ResourceUtils.getString("txt_no_telegram_tip"));
            return;
        }
        // Other types end silently, like the missing activity or bean checks above, with no
        // callback.
        switch (socialBean.getType()) {
            case 15:
                shareLink(activity);
                break;
            case 16:
                sharePhoto(activity);
                break;
        }
    }

    /**
     * 调起原生Telegram分享链接
     */
    private void shareLink(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_TEXT, socialBean.getUrl());
        intent.setType("text/plain");
        shareIntent(activity, intent);
    }

    /**
     * 调起原生Telegram分享图片
     */
    private void sharePhoto(Activity activity) {

        // A path to a file that does not exist returns with no callback. If the "<app
        // package>.road7FileProvider" authority cannot serve the file, the error goes to the
        // callback with code 111111.
        File file = new File(socialBean.getPhotoPath());
        if (!file.exists()) return;

        Uri imgUri = null;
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
     * setPackage limits the intent to Telegram, so no chooser appears and only that app can
     * receive it.
     */
    private void shareIntent(Activity activity, Intent intent) {
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(PACKAGE_TELEGRAM);
        activity.startActivityForResult(intent, TELEGRAM_REQUEST_CODE);
    }

}
