/*
 * Resolves the current user from local storage. getUserInfo reads the last login record for the
 * configured app id, loads the matching user, and stores it on the SDK response object. The check
 * methods fall back to that lookup when the given UserInfo is null, has userId 0, or has a null
 * game user id. uploadData runs its work on a new thread that has its own Looper.
 */
package com.renlara.util;

import android.content.Context;
import android.os.Looper;

import com.renlara.SDKFunctionHelper;
import com.renlara.a.c;
import com.renlara.localbeans.CheckLoginInfo;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.CheckDBManager;
import com.renlara.sdk.utils.LogUtils;

/**
 * 检查参数util类
 *
 */
public class CheckUtil {
    private Context context;
    /**
     * Only the context passed on the first getInstance call is kept, and later contexts are
     * ignored.
     */
    private  static  CheckUtil instance;

    private CheckUtil(Context context) {
        this.context  = context;
    }

    public static  CheckUtil getInstance(Context context) {
        if(instance == null){
            synchronized(CheckUtil.class){
                instance = new CheckUtil(context);
            }
        }
        return  instance;
    }

    private UserInfo getUserInfo(){
        CheckLoginInfo loginInfo = CheckDBManager.getInstance(context).queryLastLogin(SDKFunctionHelper.getInstance().getConfigBean().getAppId());
        if(loginInfo!=null){
            LogUtils.e("CheckUtil loginInfo userId = "+loginInfo.getUserId());
        }
        UserInfo info = null;
        if(loginInfo != null){
            LogUtils.e("loginfo != null");
            info = CheckDBManager.getInstance(context).queryUser(loginInfo.getUserId());
        }
        if(info != null) {
            LogUtils.e("CheckUtil userInfo gameUserId = "+info.getGameUserId());
            // Each successful lookup overwrites the user info held by the SDK response, so a check
            // call also has this side effect.
            SDKFunctionHelper.getInstance().getResponse().setUserInfo(info);
        }
        return info;
    }

    /**
     * Null when no last login or user is stored.
     */
    public String checkGameUserId(){
        UserInfo info = getUserInfo();
        return info == null ? null : info.getGameUserId();
    }

    public UserInfo checkUserInfo(UserInfo userInfo){
        if(userInfo == null){
            userInfo = getUserInfo();
        }
        return userInfo;
    }

    public UserInfo checkUserInfoId(UserInfo userInfo){
        if(userInfo == null) {
            // On null input, checkUserInfo always performs the lookup, so this branch is
            // equivalent to calling getUserInfo.
            userInfo = checkUserInfo(userInfo);
        }
        // Each failing check starts a fresh lookup. Input with userId 0 is replaced by the stored
        // user, and if that user has a null game user id, the next check runs the lookup again.
        if(userInfo != null && userInfo.getUserId() == 0){
            userInfo = getUserInfo();
        }
        if(userInfo != null && userInfo.getGameUserId() == null){
            userInfo = getUserInfo();
        }
        return userInfo;
    }


    public void uploadData(final UserInfo userInfo, final int bool) {

        // Looper.prepare must come before Looper.loop. loop blocks, so this thread stays alive
        // after the object is built and its method is called, until its looper quits.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Looper.prepare();
                    c uploadData = new c(userInfo, bool);
                    uploadData.a();
                    Looper.loop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
