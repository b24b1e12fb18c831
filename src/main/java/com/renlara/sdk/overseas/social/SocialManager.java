/*
 * Declares the contract for a social sharing entry point: a share call taking an activity, content
 * and a callback, plus forwarding of activity results.
 */
package com.renlara.sdk.overseas.social;

import android.app.Activity;
import android.content.Intent;

import com.renlara.sdk.overseas.callback.SocialCallback;
import com.renlara.sdk.overseas.social.bean.SocialBean;

public interface SocialManager {

    void socialPlugin(Activity activity, SocialBean socialBean, SocialCallback callBack);

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
