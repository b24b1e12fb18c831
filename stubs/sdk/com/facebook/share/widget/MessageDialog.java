package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's MessageDialog (facebook-share): like ShareDialog, sent to the
 * Messenger app; links only.
 */
public class MessageDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    private static final int DEFAULT_REQUEST_CODE = 0xface + 2;

    public MessageDialog(Activity activity) {
        super(activity, DEFAULT_REQUEST_CODE);
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        // Answers true for link content alone and never checks that Messenger is installed, while
        // the SDK's canShow depends on the app.
        return contentType == ShareLinkContent.class;
    }

    public static void show(Activity activity, ShareContent content) {
        new MessageDialog(activity).show(content);
    }

    @Override
    protected Intent createIntent(ShareContent content) {
        return ShareDialog.createIntent("com.facebook.orca", content);
    }

    @Override
    protected Sharer.Result parseResult(Intent data) {
        return new Sharer.Result(data == null ? null : data.getStringExtra(ShareDialog.EXTRA_POST_ID));
    }
}
