/*
 * Shares to Facebook through the Facebook SDK: type 6 posts a local image, 7 posts a link, and 8
 * opens the gaming friend finder. One CallbackManager per instance collects dialog results.
 * onActivityResult must receive the host activity's results so they reach the callbacks, which
 * report success, cancel (111103) or error (111111) to the inherited socialCallBack.
 * initShareDialog must have built shareDialog for the current activity before a link or photo is
 * shared.
 */
package com.renlara.sdk.overseas.social.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.gamingservices.FriendFinderDialog;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.widget.R7Toast;
import com.renlara.sdk.overseas.callback.SocialCallback;
import com.renlara.share.helper.FileUtils;
import com.renlara.sdk.overseas.social.bean.SocialBean;

public class FBWallShareHelper extends SocialBaseHelper {
    private static FBWallShareHelper instance;
    /**
     * Both the share dialog and the friend finder register on this manager, so one
     * onActivityResult forward serves both.
     */
    private final CallbackManager mCallbackManager = CallbackManager.Factory.create();
    /**
     * 0x1000 is 4096; this registration code lets the callback manager match the share dialog's
     * result.
     */
    private static final int REQUEST_CODE_FB_SHARE = 0x1000;
    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    private ShareDialog shareDialog;

    private FBWallShareHelper() {
    }

    public static FBWallShareHelper getInstance() {
        if (instance == null) {
            instance = new FBWallShareHelper();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the callback manager, which picks the registered callback by
        // request code.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    protected void initShareDialog(Activity activity) {
        shareDialog = new ShareDialog(activity);
        // Each outcome is reported as JSON through socialCallBack, so that field must be set
        // before the dialog returns.
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result data) {
                LogUtils.d("fb share succeed");
                socialCallBack.onComplete(callBackJsonSuccess("fb share succeed"));
            }

            @Override
            public void onCancel() {
                LogUtils.e("fb share onCancel");
                socialCallBack.onComplete(callBackJsonFail(111103, " cancel "));
            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.e("fb share onError: " + error.getMessage());
                socialCallBack.onComplete(callBackJsonFail(111111, error.toString()));
            }
        }, REQUEST_CODE_FB_SHARE);
    }

    public void share(Activity activity, SocialBean socialBean, SocialCallback socialCallback) {
        super.share(activity, socialBean, socialCallback);
        fbShare(activity);
    }

    private void fbShare(Activity activity) {

        // A null content or activity ends the call silently, and unknown types fall through to the
        // default with no callback.
        if (socialBean == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        switch (socialBean.getType()) {
            case 6:
                sharePhoto(activity, socialBean);
                break;
            case 7:
                shareLink(socialBean);
                break;
            case 8:
                inviteFriend(activity);
                break;
            default:
                break;
        }
    }


    private void inviteFriend(Activity activity) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // The friend finder needs a current token from the "gaming" graph domain; otherwise the
        // call fails at once with 111104.
        if (accessToken != null && "gaming".equals(accessToken.getGraphDomain())) {
            FriendFinderDialog friendFinderDialog = new FriendFinderDialog(activity);
            // This is registered without a request code, on the same callback manager as the share
            // dialog.
            friendFinderDialog.registerCallback(mCallbackManager, new FacebookCallback<FriendFinderDialog.Result>() {
                @Override
                public void onSuccess(FriendFinderDialog.Result result) {
                    socialCallBack.onComplete(callBackJsonSuccess("fb invite success"));
                }

                @Override
                public void onCancel() {
                    socialCallBack.onComplete(callBackJsonFail(111103, " cancel "));
                }

                @Override
                public void onError(FacebookException e) {
                    socialCallBack.onComplete(callBackJsonFail(111111, e.toString()));
                }
            });
            friendFinderDialog.show();
        } else {

            socialCallBack.onComplete(callBackJsonFail(111104, "FB accessToken is null"));
        }

    }

    private void shareLink(SocialBean socialBean) {
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(socialBean.getUrl()))
                .build();
        // If the dialog cannot show link content, nothing is shown and no callback fires.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(shareLinkContent, ShareDialog.Mode.AUTOMATIC);
        }
    }

    private void sharePhoto(Activity activity, SocialBean socialBean) {
        // This stores the passed content back into the field that the dialog callbacks read.
        this.socialBean = socialBean;
        // Photo sharing checks for the Facebook app first; link sharing does not.
        if (!hasPackage(PACKAGE_FACEBOOK, activity)) {
            R7Toast.initToast(activity, ResourceUtils.getString("txt_no_facebook_tip"));
            return;
        }
        // A file that cannot be decoded to a bitmap is reported as failure 111111.
        Bitmap photo = FileUtils.getBitMapFormPath(socialBean.getPhotoPath());
        if (photo == null) {
            socialCallBack.onComplete(callBackJsonFail(111111, "photo path is null"));
            LogUtils.e("photo path is null");
            return;
        }
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(photo)
                .build();
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            // AUTOMATIC lets the SDK pick how to present the dialog; if the dialog cannot show
            // photo content, nothing happens.
            shareDialog.show(sharePhotoContent, ShareDialog.Mode.AUTOMATIC);
        }
    }
}
