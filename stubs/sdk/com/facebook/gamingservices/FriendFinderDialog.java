/*
 * Opens the Facebook app's friend finder for a result; success carries an empty Result.
 */
package com.facebook.gamingservices;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.internal.FacebookDialogBase;

/**
 * Stand-in for the Facebook SDK's FriendFinderDialog (facebook-gamingservices): opens the Facebook
 * app's friend finder for result.
 */
public class FriendFinderDialog extends FacebookDialogBase<Void, FriendFinderDialog.Result> {
    private static final int DEFAULT_REQUEST_CODE = 0xface + 16;

    public FriendFinderDialog(Activity activity) {
        super(activity, DEFAULT_REQUEST_CODE);
    }

    public void show() {
        show(null);
    }

    @Override
    protected Intent createIntent(Void content) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://gaming/friendfinder")).setPackage("com.facebook.katana");
    }

    @Override
    protected Result parseResult(Intent data) {
        return new Result();
    }

    public static class Result {
    }
}
