package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

/**
 * Stand-in for the Facebook SDK's ShareDialog (facebook-share): the content goes to the Facebook
 * app as an ACTION_SEND started for result; the post id comes back in the result's extras.
 */
public class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    static final String EXTRA_POST_ID = "com.facebook.platform.extra.POST_ID";
    private static final String EXTRA_PHOTO = "com.facebook.platform.extra.PHOTO";
    private static final int DEFAULT_REQUEST_CODE = 0xface + 1;

    public enum Mode {
        AUTOMATIC, NATIVE, WEB, FEED
    }

    public ShareDialog(Activity activity) {
        super(activity, DEFAULT_REQUEST_CODE);
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        // Photo content counts as showable whether or not the Facebook app is installed; the SDK's
        // answer depends on the app being present.
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    public void show(ShareContent content, Mode mode) {
        // The mode is ignored here, while the SDK uses it to choose between the native app, web
        // and feed dialogs.
        show(content);
    }

    @Override
    protected Intent createIntent(ShareContent content) {
        return createIntent("com.facebook.katana", content);
    }

    @Override
    protected Sharer.Result parseResult(Intent data) {
        return new Sharer.Result(data == null ? null : data.getStringExtra(EXTRA_POST_ID));
    }

    static Intent createIntent(String packageName, ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(packageName);
        if (content instanceof ShareLinkContent) {
            ShareLinkContent link = (ShareLinkContent) content;
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(link.getContentUrl()));
            intent.putExtra(Intent.EXTRA_SUBJECT, link.getQuote());
        } else if (content instanceof SharePhotoContent) {
            intent.setType("image/*");
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                Uri imageUrl = photo.getImageUrl();
                if (imageUrl != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, imageUrl);
                } else if (photo.getBitmap() != null) {
                    intent.putExtra(EXTRA_PHOTO, photo.getBitmap());
                }
            }
        }
        return intent;
    }
}
