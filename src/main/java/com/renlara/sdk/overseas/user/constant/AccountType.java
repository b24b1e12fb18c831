/*
 * Maps login tab names to numeric account type codes and reads the channel's configured login
 * methods. getLoginList parses the pg_login_method string resource as JSON and reports the
 * resulting list to login analytics. getType turns one tab name into its code.
 */
package com.renlara.sdk.overseas.user.constant;

import android.text.TextUtils;

import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper;
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode;
import com.renlara.sdk.overseas.user.entity.LoginTypeEntity;

import java.util.List;
import java.util.Map;

public class AccountType {

    /**
     * Returned by getType for any unrecognised tab. The codes are not in tab order: register 0,
     * email 1, facebook 2, google 4, guest 9999.
     */
    public static final int ACCOUNT_TYPE_DEFAULT = -1;

    // 注册TAB
    public static final int ACCOUNT_TYPE_NORMAL = 0;

    // 登陆TAB - google
    public static final int ACCOUNT_TYPE_GOOGLE = 4;

    // 登录TAB -facebook
    public static final int ACCOUNT_TYPE_FACEBOOK = 2;

    // 登录TAB -email 登录
    public static final int ACCOUNT_TYPE_EMAIL = 1;

    // 游客账号
    public static final int ACCOUNT_TYPE_GUEST = 9999;


    public static class LoginType {
        public static final String TYPE_REGISTER = "register";
        public static final String TYPE_LOGIN = "login";
        public static final String TYPE_FACEBOOK = "facebook";
        public static final String TYPE_GOOGLE = "google";
        public static final String TYPE_GUEST = "guest";
    }

    /**
     * 获取"登录"TAB
     */
    public static List<String> getLoginList() {
        // A missing or empty configuration is a hard failure, a RuntimeException rather than an
        // empty list.
        String loginWayString = ResourceUtils.getString("pg_login_method");
        if (TextUtils.isEmpty(loginWayString)) {
            throw new RuntimeException("loginWay String is empty !");
        }
        // 当前渠道对应的登陆方式
        LoginTypeEntity loginWay = JsonUtils.fromJson(loginWayString, LoginTypeEntity.class);
        Map<String, Object> businessExtra = Constants.getSuccessExtraMap();
        // The list is logged under loginList in its toString form before the same list is
        // returned.
        businessExtra.put("loginList", loginWay.getBottom().toString());
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_PAGE_GET_LOGIN_LIST, businessExtra);
        return loginWay.getBottom();
    }


    /**
     * Example: "google" gives 4 and "Google" gives -1 because matching is case-sensitive; a null
     * tab throws NullPointerException from the string switch.
     */
    public static int getType(String tab) {
        switch (tab) {
            case LoginType.TYPE_REGISTER:
                return ACCOUNT_TYPE_NORMAL;
            case LoginType.TYPE_LOGIN:
                return ACCOUNT_TYPE_EMAIL;
            case LoginType.TYPE_FACEBOOK:
                return ACCOUNT_TYPE_FACEBOOK;
            case LoginType.TYPE_GOOGLE:
                return ACCOUNT_TYPE_GOOGLE;
            case LoginType.TYPE_GUEST:
                return ACCOUNT_TYPE_GUEST;
            default:
                return ACCOUNT_TYPE_DEFAULT;
        }
    }
}
