/*
 * Shares a link or an image file to the Discord app through an ACTION_SEND intent limited to its
 * package. share runs the base step and then reads the inherited socialBean: type 23 sends its URL
 * as text, and 24 sends its photo as a FileProvider content URI. A missing app shows a toast, and
 * other types do nothing.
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

public class DiscordSocialHelper extends SocialBaseHelper {
    private static final String PACKAGE_DISCORD = "com.discord";
    private static DiscordSocialHelper instance;
    /**
     * This is the request code passed when the chooser is launched.
     */
    private static final int DISCORD_REQUEST_CODE = 2004;

    public static DiscordSocialHelper getInstance() {
        if (instance == null) {
            instance = new DiscordSocialHelper();
        }
        return instance;
    }

    @Override
    protected void initShareDialog(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This only delegates to the base class; no Discord-specific result handling happens here.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void share(Activity activity, SocialBean socialBean, SocialCallback socialCallback) {
        super.share(activity, socialBean, socialCallback);
        discordShare(activity);
    }

    private void discordShare(Activity activity) {
        if (activity == null)
            return;
        if (socialBean == null)
            return;
        // The check runs before the type switch, so both link and photo sharing stop here with a
        // toast when the package is not found.
        if (!hasPackage(PACKAGE_DISCORD, activity)) {
            R7Toast.initToast(activity, ResourceUtils.getString("txt_no_discord_tip"));
            return;
        }
        switch (socialBean.getType()) {
            case 23:
                shareLink(activity);
                break;
            case 24:
                sharePhoto(activity);
                break;
            default:
                break;
        }
    }

    private void sharePhoto(Activity activity) {
        File photo = new File(socialBean.getPhotoPath());
        // A missing file ends the share with no callback.
        if (!photo.exists()) {
            return;
        }
        Uri uri;
        String authority = activity.getApplication().getPackageName();
        try {
            // The authority is the app package name plus ".road7FileProvider", so a provider with
            // that authority must cover the file's path. A failure is reported with code 111111.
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
        intent.setPackage(PACKAGE_DISCORD);
        // The intent is pinned to Discord and wrapped in a chooser with an empty title, then
        // launched for a result with code 2004.
        activity.startActivityForResult(Intent.createChooser(intent, ""), DISCORD_REQUEST_CODE);
    }
}
