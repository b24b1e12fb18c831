/*
 * Shares through Facebook Messenger from a lazily created instance, sending a link through
 * MessageDialog for type 9 and a photo for type 10. share() runs the base class, which rebuilds
 * messageDialog and stores the activity, bean and callback, and then dispatches by type. The link
 * path reports its outcome through the callback registered on messageDialog. The photo path checks
 * the title and button label first and then shows a separate ShareDialog.
 */
package com.renlara.share.helper;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMessengerURLActionButton;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.renlara.router.service.SocialCallBack;
import com.renlara.share.R;
import com.renlara.share.bean.SocialBean;

public class MessengerHelper extends SocialBaseHelper {
    private MessageDialog messageDialog;
    private final CallbackManager mCallbackManager;
    private static MessengerHelper instance;

    private MessengerHelper() {
        mCallbackManager = CallbackManager.Factory.create();
    }

    public static MessengerHelper getInstance() {
        if (instance == null) {
            instance = new MessengerHelper();
        }
        return instance;
    }

    @Override
    protected void initShareDialog(Activity activity) {
        // This is rebuilt on every share() and registered on this instance's own callback manager.
        messageDialog = new MessageDialog(activity);
        messageDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onCancel() {

                Log.e("--->", "messenger cancel");
                socialCallBack.socialFailCallBack(callBackJsonFail(111111, "share cancel"));
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("--->", "messenger error" + e.getMessage());
                // The error text is fixed, so the exception's detail appears only in the log.
                socialCallBack.socialFailCallBack(callBackJsonFail(111111, "share error"));
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("--->", result.getPostId() + "messenger success");
                // Success passes the raw post id to the callback rather than the JSON built by
                // callBackJsonSuccess.
                socialCallBack.socialSuccessCallBack(result.getPostId());
            }
        });
    }

    private void messengerShare() {
        if (socialBean == null) return;
        // Types other than 9 and 10 do nothing here.
        switch (socialBean.getType()) {
            case 9: // messenger link
                shareLink(socialBean);
                break;
            case 10: // messenger photo
                shareImg(socialBean);
                break;
        }
    }

    private void shareImg(SocialBean socialBean) {
        // Both the title and the button label must be non-empty. Either one empty reports failure
        // JSON before any content is built.
        if (TextUtils.isEmpty(socialBean.getTitle())) {
            socialCallBack.socialFailCallBack(callBackJsonFail(111111, "title is null"));
            return;
        }

        if (TextUtils.isEmpty(socialBean.getMessengerButton())) {
            socialCallBack.socialFailCallBack(callBackJsonFail(111111, "MessengerButton title is null"));
            return;
        }
        ShareMessengerURLActionButton button = new ShareMessengerURLActionButton.Builder().setTitle(socialBean.getMessengerButton()).setUrl(Uri.parse(socialBean.getUrl())).build();

        // The photo path is parsed as an image URL and not read from disk, as the wall helper
        // does.
        SharePhoto sharePhoto = new SharePhoto.Builder().setImageUrl(Uri.parse(socialBean.getPhotoPath())).build();
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            // This dialog has no callback registered, unlike messageDialog.
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.show(sharePhotoContent);
        }
    }

    @Override
    public void share(Activity activity, SocialBean socialBean, SocialCallBack socialCallBack) {
        super.share(activity, socialBean, socialCallBack);
        messengerShare();
    }

    /**
     * This relies on activity and messageDialog being set by share(). A missing package shows a
     * toast and calls no callback.
     */
    public void shareLink(SocialBean socialBean) {
        if (!isPackageInstalled("com.facebook.orca", activity)) {
            Toast.makeText(activity, R.string.messenger_not_install, Toast.LENGTH_SHORT).show();
            return;
        }
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(socialBean.getUrl()))
                .build();
        if (MessageDialog.canShow(ShareLinkContent.class)) {
            messageDialog.show(content);
        }

    }
}
