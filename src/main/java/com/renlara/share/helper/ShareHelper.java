/*
 * Is the single entry point that hands every request to the wall, Messenger and system helpers in
 * that order. Each one dispatches on the bean's type and ignores types it does not handle.
 * Activity results are passed on only to the wall helper's callback manager.
 */
package com.renlara.share.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.renlara.router.service.SocialCallBack;
import com.renlara.share.bean.SocialBean;

public class ShareHelper {

    private static ShareHelper instance;

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("RAOD7", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Only FBWallShareHelper's CallbackManager receives these results.
        FBWallShareHelper.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    public void socialPlugin(Activity activity, SocialBean socialBean, SocialCallBack socialCallBack) {
        // All three helpers get the same bean and callback, and they re-initialise their dialogs
        // even when the type is not theirs.
        FBWallShareHelper.getInstance().share(activity, socialBean,socialCallBack);
        MessengerHelper.getInstance().share(activity,socialBean,socialCallBack);
        SystemShareHelper.getInstance().share(activity,socialBean,socialCallBack);
    }
}
