/*
 * Shares to Facebook from one lazily created instance, choosing a link post, a photo post, a
 * friend game request or a hand-off to ShareCallVKHelper from the bean's type. share() first runs
 * the base class, which rebuilds the share dialog and stores the activity, bean and callback, and
 * then dispatches with fbShare(). Dialog results come back through onActivityResult into one
 * CallbackManager. The registered callbacks read the socialCallBack field when they fire, so they
 * report to whatever callback the latest share() stored.
 */
package com.renlara.share.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.renlara.router.helper.ShareCallVKHelper;
import com.renlara.router.service.SocialCallBack;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.share.R;
import com.renlara.share.bean.SocialBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FBWallShareHelper extends SocialBaseHelper {
    /**
     * Created once per instance and shared by the share dialog and by each game request dialog, so
     * results forwarded in onActivityResult reach whichever of them registered.
     */
    private final CallbackManager mCallbackManager;
    /**
     * Passed to registerCallback so that activity results carrying this request code (4096) are
     * routed to the share dialog's callback.
     */
    private static final int REQUEST_CODE_FB_SHARE = 0x1000;
    private static FBWallShareHelper instance;
    private ShareDialog shareDialog;

    /**
     * Created on the first call and reused afterwards, so the callback manager survives across
     * shares.
     */
    public static FBWallShareHelper getInstance() {
        if (instance == null) {
            instance = new FBWallShareHelper();
        }
        return instance;
    }

    private FBWallShareHelper() {
        mCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void initShareDialog(Activity activity) {
        // A new dialog is built on every share() for the activity passed in, and it replaces the
        // previous one.
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result sharer) {
                Log.d("ROAD7", "fb share succeed");
                // A wall share has no recipients, so success reports an empty list, giving
                // {"type":4,"friendList":[]} for a link share.
                ArrayList<String> list = new ArrayList<>();
                socialCallBack.socialSuccessCallBack(callBackJsonSuccess(list));
            }

            @Override
            public void onCancel() {
                Log.d("ROAD7", "fb share onCancel");
                // Cancel and error both use code 111111, and only the message tells them apart.
                socialCallBack.socialFailCallBack(callBackJsonFail(111111, " cancel "));
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("ROAD7", "fb share onError: "+e.getMessage());
                socialCallBack.socialFailCallBack(callBackJsonFail(111111, e.toString()));
            }
        }, REQUEST_CODE_FB_SHARE);

    }

    private void fbShare() {

        // A null bean returns here without any callback.
        if (socialBean == null) return;
        // Types not listed here are ignored silently, which lets the same bean also be passed to
        // the other helpers.
        switch (socialBean.getType()) {
            case 4: // share link
                shareLink(socialBean);
                break;

            case 6: // share photo
                sharePhoto(socialBean);
                break;

            case 8: // invite friends
                inviteFriend(socialBean);
                break;
            case 12: // share photo through VK
                shareVkPhoto(socialBean,socialCallBack);
                break;

        }

    }


    private void inviteFriend(SocialBean socialBean) {
        // A fresh dialog is made for each invite and registered on the shared callback manager. On
        // success the recipient ids become friendName entries in the JSON.
        GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                socialCallBack.socialSuccessCallBack(callBackJsonSuccess(result.getRequestRecipients()));
            }

            @Override
            public void onCancel() {
                socialCallBack.socialFailCallBack(callBackJsonFail(111111, " cancel "));
            }

            @Override
            public void onError(FacebookException error) {
                socialCallBack.socialFailCallBack(callBackJsonFail(111111, error.toString()));
            }
        });

        GameRequestContent content = new GameRequestContent.Builder()
                .setTitle(socialBean.getTitle())
                .setMessage(socialBean.getDesc())
                .setRecipients(socialBean.getFriendList())
                .setObjectId(socialBean.getObjectId())
                .build();
        // When the dialog cannot be shown, nothing is displayed and no callback is called.
        if (GameRequestDialog.canShow()) {
            gameRequestDialog.show(content);
        }

    }

    private void shareLink(SocialBean socialBean) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(socialBean.getUrl()))
                .build();
        // As with invites, no callback fires if this check fails.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        }
    }

    private void sharePhoto(SocialBean socialBean) {
        // This reassigns the field already set by share() to the same bean.
        this.socialBean = socialBean;
        // If the package is missing, only a toast appears and socialCallBack is not told.
        if (!isPackageInstalled("com.facebook.katana", activity)) {

            Toast.makeText(activity, R.string.facebook_not_install, Toast.LENGTH_SHORT).show();
            return;
        }
        // Null means no file exists at the path or the file could not be decoded.
        Bitmap bitmap = FileUtils.getBitMapFormPath(socialBean.getPhotoPath());
        if (bitmap == null) {
            // This failure sends a plain string rather than the JSON from callBackJsonFail.
            socialCallBack.socialFailCallBack("photo path is null");
            LogUtils.e("photo path is null");
            return;
        }

        SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(bitmap).build();
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();

        if (ShareDialog.canShow(SharePhotoContent.class)) {
            shareDialog.show(sharePhotoContent, ShareDialog.Mode.AUTOMATIC);
        }
    }

    private void shareVkPhoto(SocialBean socialBean, SocialCallBack socialCallBack) {

        // A null path returns without a callback. Otherwise the caller's callback goes straight to
        // ShareCallVKHelper, so the result does not come through this class.
        if (socialBean.getPhotoPath() == null) {
            LogUtils.e("photo path is null");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("photoPath", socialBean.getPhotoPath());
            jsonObject.put("title", socialBean.getTitle());
            // For example this gives {"photoPath":"/x.png","title":"Hi"}. A null title drops the
            // key, because JSONObject.put removes it.
            String data = jsonObject.toString();
            ShareCallVKHelper.getInstance().sharePhoto(activity, data, socialCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void share(Activity activity, SocialBean socialBean, SocialCallBack socialCallBack) {
        // Runs first so that activity, bean, callback and dialog are all set before dispatching.
        super.share(activity, socialBean, socialCallBack);
        fbShare();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns whether a registered callback consumed the result. The value is only logged.
        boolean result = mCallbackManager.onActivityResult(requestCode, resultCode, data);
        Log.d("ROAD7", "FBWallShareHelper onActivityResult: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]  , "+result);
    }
}
