/*
 * Shares through the Facebook SDK: type 4 sends a link in Messenger through a MessageDialog, and
 * 11 shares a local image through a Facebook ShareDialog. The MessageDialog is registered on this
 * instance's CallbackManager with request code 0x1001, so its results arrive only when
 * onActivityResult is forwarded here. Those results report success, cancel (111103) or error
 * (111111) through the inherited socialCallBack. initShareDialog must have built messageDialog
 * before shareLink runs.
 */
package com.renlara.sdk.overseas.social.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.widget.R7Toast;
import com.renlara.sdk.overseas.callback.SocialCallback;
import com.renlara.share.helper.FileUtils;
import com.renlara.sdk.overseas.social.bean.SocialBean;

public class MessengerHelper extends SocialBaseHelper {
    private static MessengerHelper instance;
    private final CallbackManager mCallbackManager = CallbackManager.Factory.create();
    /**
     * 0x1001 is 4097, one above the wall share's code, so the two helpers' dialogs register under
     * different request codes.
     */
    private static final int REQUEST_CODE_FB_SHARE = 0x1001;
    private MessageDialog messageDialog;
    /**
     * Messenger must be installed for links; images instead require the Facebook app.
     */
    private static final String PACKAGE_MESSENGER = "com.facebook.orca";

    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";

    private MessengerHelper() {
    }

    public static MessengerHelper getInstance() {
        if (instance == null) {
            instance = new MessengerHelper();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This routes results to the MessageDialog callback registered in initShareDialog.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void shareLink(Activity activity) {
        // This method is public, so it can be called without share, but it still reads the
        // socialBean and messageDialog fields, which must already be set.
        if (!hasPackage(PACKAGE_MESSENGER, activity)) {
            R7Toast.initToast(activity, ResourceUtils.getString("messenger_not_install"));
            return;
        }
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(socialBean.getUrl()))
                .build();
        // When MessageDialog cannot show link content, nothing happens and no callback fires.
        if (MessageDialog.canShow(ShareLinkContent.class)) {
            messageDialog.show(shareLinkContent);
        }
    }

    private void shareImg(Activity activity) {
        if (!hasPackage(PACKAGE_FACEBOOK, activity)) {
            R7Toast.initToast(activity, ResourceUtils.getString("txt_no_facebook_tip"));
            return;
        }
        Bitmap photo = FileUtils.getBitMapFormPath(socialBean.getPhotoPath());
        // An image that cannot be decoded fails with 111111.
        if (photo == null) {
            socialCallBack.onComplete(callBackJsonFail(111111, "photo path is null"));
            LogUtils.e("photo path is null");
            return;
        }
        // Both the bitmap and the path parsed as a URI are set on the photo.
        SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(photo).setImageUrl(Uri.parse(socialBean.getPhotoPath())).build();
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto)
                .build();
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            // A new ShareDialog is built on each call rather than reusing a field.
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.show(sharePhotoContent);
        }
    }


    protected void initShareDialog(Activity activity) {
        messageDialog = new MessageDialog(activity);
        messageDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                LogUtils.d("initShareDialog", result.getPostId() + "messenger share success");
                socialCallBack.onComplete(callBackJsonSuccess("messenger share success"));
            }

            @Override
            public void onCancel() {
                LogUtils.e("initShareDialog", "messenger cancel");
                socialCallBack.onComplete(callBackJsonFail(111103, "messenger share cancel"));
            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.e("initShareDialog", "messenger error" + error.getMessage());
                // The error detail is only logged; the callback receives a fixed message.
                socialCallBack.onComplete(callBackJsonFail(111111, "messenger share error"));
            }
        }, REQUEST_CODE_FB_SHARE);
    }

    public void share(Activity activity, SocialBean socialBean, SocialCallback socialCallback) {
        super.share(activity, socialBean, socialCallback);
        messengerShare(activity);
    }

    private void messengerShare(Activity activity) {

        // A null content or activity, or a type other than 4 or 11, ends the call without a
        // callback.
        if (socialBean == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        switch (socialBean.getType()) {
            case 4:
                shareLink(activity);
                break;
            case 11:
                shareImg(activity);
                break;
            default:
                break;
        }
    }
}
