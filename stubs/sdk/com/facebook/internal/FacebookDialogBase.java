package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

/**
 * Stand-in for the Facebook SDK's FacebookDialogBase: show() hands the content to the Facebook app
 * as an activity started for result; the result comes back through the CallbackManager the
 * callback was registered on (RESULT_OK success, RESULT_CANCELED cancel, anything else an error).
 */
public abstract class FacebookDialogBase<CONTENT, RESULT> {
    protected final Activity activity;
    private int requestCode;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        callbackManager.registerCallback(requestCode, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(parseResult(data));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("dialog failed, result code " + resultCode));
            }
            return true;
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback, int requestCode) {
        this.requestCode = requestCode;
        registerCallback(callbackManager, callback);
    }

    public void show(CONTENT content) {
        activity.startActivityForResult(createIntent(content), requestCode);
    }

    protected abstract Intent createIntent(CONTENT content);

    protected abstract RESULT parseResult(Intent data);
}
