/*
 * Reads and clears locally stored account records, gating lookups on whether LoginInfoHelper
 * currently returns login info. The current-user lookup maps the login record's user id to a
 * UserInfoStore row. Clearing writes the login record through LoginInfoStore and then removes that
 * user's row.
 */
package com.renlara.sdk.account.helper;

import android.content.Context;

import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.bean.LoginInfo;
import com.renlara.sdk.account.db.LoginInfoStore;
import com.renlara.sdk.account.db.UserInfoStore;
import com.renlara.sdk.utils.GsonUtil;
import com.renlara.sdk.utils.LogUtils;

import java.util.List;

public class UserInfoHelper {
    private static UserInfoHelper instance;

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static UserInfoHelper getInstance() {
        if (instance == null) {
            instance = new UserInfoHelper();
        }
        return instance;
    }

    /**
     * Returns null both when no one is logged in and when the store has no row for the logged-in
     * user id.
     */
    public UserInfo getCurrentUserInfo(Context context) {
        LoginInfo loginBean = LoginInfoHelper.getInstance().getLoginInfo(context);
        if (loginBean == null) {
            return null;
        }
        UserInfo userInfo = UserInfoStore.getInstance(context).queryById(loginBean.getUserId());
        if (userInfo != null) {
            LogUtils.d("应用内部用户信息--" + GsonUtil.toJson(userInfo));
            return userInfo;
        }
        return null;
    }

    public List<UserInfo> getUserInfoList(Context context) {
        List<UserInfo> list = UserInfoStore.getInstance(context).getAll();
        LogUtils.d("getUserInfoList: " + list);
        // An empty list is turned into null, so callers only need a null check.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list;
    }

    /**
     * uid need not be the logged-in user; the guard only requires that some login info exists. For
     * example, guestLogin passes uid 0 to look up the stored guest account.
     */
    public UserInfo getUserInfoById(Context context, int uid) {
        if (LoginInfoHelper.getInstance().getLoginInfo(context) == null) {
            return null;
        }
        UserInfo userInfo = UserInfoStore.getInstance(context).getById(uid);
        if (userInfo != null) {
            LogUtils.d("应用内部用户信息--" + GsonUtil.toJson(userInfo));
            return userInfo;
        }
        return null;
    }

    public void clearLoginInfo(Context context) {
        LoginInfo loginBean = LoginInfoHelper.getInstance().getLoginInfo(context);
        if (loginBean == null) {
            return;
        }
        // The login record is written back before the user row is removed, so the login data
        // outlives the dropped user row.
        LoginInfoStore.getInstance(context).saveLoginInfo(loginBean);
        UserInfoStore.getInstance(context).removeById(loginBean.getUserId());
    }

    enum CheckType {
        USER_ID,
        USER_TYPE
    }
}
