/*
 * Holds the relative request paths for the SDK's server calls: activation, registration and the
 * login variants, config, passwords, third-party and contact binding, role submission, payment
 * orders, migration and the multi-step account deletion and forgotten-password flows. No path
 * carries a scheme or host; the two scheme names are kept as separate constants. Some paths are
 * final and some are plain static fields, so the latter can be reassigned by any code at runtime
 * and later readers see the new value.
 */
package com.renlara.sdk.overseas.constant;

public class Url {

    /**
     * Scheme names only, without the colon or slashes.
     */
    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    public static final String URL_ACTIVATION = "extend-sdk/road7/report/device/activation";
    /**
     * Not final, unlike URL_LOGIN below it, so whatever value is in place when a request reads it
     * is the one used.
     */
    public static String URL_REGISTER = "user-sdk/road7/user/register";
    public static final String URL_LOGIN = "user-sdk/road7/user/login";
    public static String URL_AUTO_LOGIN = "user-sdk/road7/user/token/login";
    /**
     * Silent login is backed by a visitor register path rather than a login path.
     */
    public static final String URL_SILENT_LOGIN = "user-sdk/road7/user/visitor/register";
    public static final String URL_INIT = "config-sdk/road7/config/init";
    public static String URL_FORGET_PWD = "user-sdk/road7/user/password/forget";
    public static String URL_CHANGE_PWD = "user-sdk/road7/user/password/change";
    public static String URL_GET_VALIDATE = "user-sdk/road7/user/validatecode/get";
    /**
     * The version suffix is part of the path; dropping it gives a different path.
     */
    public static String URL_BIND_THIRD_PARTY = "user-sdk/road7/user/thirdparty/bind/v2";
    public static String URL_SUBMIT = "extend-sdk/road7/game/roleinfo/submit";
    public static String URL_PAY_CHANNEL = "config-sdk/road7/config/paywindow/get";
    public static String URL_CREATE_ORDER = "pay-sdk/road7/pay/order/create/v2";
    /**
     * Order creation and finishing carry different suffixes, v2 and v3, so each must be kept as
     * written.
     */
    public static String URL_FINISH_ORDER = "pay-sdk/road7/pay/order/finish/v3";


    /**
     * 查询社交账号绑定的相关信息
     */
    public static final String URL_BIND_QUERY_THIRD_PARTY = "user-sdk/road7/user/thirdparty/get";

    /**
     * 绑定联系方式
     */
    public static final String URL_BIND_CONTACT = "user-sdk/road7/user/contact/bind";

    /**
     * 迁移账号
     */
    public static final String URL_MIGRATION_ACCOUNT = "/user-sdk/road7/user/wan/migrate";

    /**
     * 删除账号的,第1步调用的接口
     */
    public static String URL_DELETE_ACCOUNT_PRE_CHECK = "cancel-service/road7/user/cancellation/account/precheck";

    /**
     * 删除账号的,第1步查询需要的链接
     */
    public static String URL_DELETE_ACCOUNT_LINK_CONTENT = "cancel-service/road7/extend/cancel/account/get/content";

    /**
     * 删除账号的,第2步调用的接口
     */
    public static String URL_DELETE_ACCOUNT_GET_VALIDATE_CODE = "cancel-service/road7/user/cancellation/account/validatecode/get";

    /**
     * 删除账号的,第3步申请删除账号的接口
     */
    public static String URL_DELETE_ACCOUNT_CONFIRM = "cancel-service/road7/user/cancellation/account/execute";

    /**
     * 删除账号的,第4步-发送申请邮件
     */
    public static String URL_DELETE_ACCOUNT_SEND_EMAIL = "cancel-service/road7/user/cancellation/account/apply/email";

    /**
     * 删除账号的,第6步-激活账号
     */
    public static String URL_DELETE_ACCOUNT_ACTIVATION = "cancel-service/road7/user/cancellation/account/reactivation";

    /**
     * 删除账号的,第7步-发送激活邮件
     */
    public static String URL_DELETE_ACCOUNT_SEND_ACTIVATE_EMAIL = "/cancel-service/road7/user/cancellation/account/activate/email";

    /**
     * 忘记密码的,第1步调用的接口
     */
    public static String URL_FORGET_PASSWORD_ACCOUNT_PRE_CHECK  = "/user-sdk/road7/user/password/forget/check";


    /**
     * 忘记密码的,第2步调用的接口
     */
    public static String URL_FORGET_PASSWORD_GET_VALIDATE_CODE  = "/user-sdk/road7/user/password/forget/validatecode/get";

    /**
     * 忘记密码的,第3步调用的接口(修改密码操作)
     */
    public static String URL_FORGET_PASSWORD_RESET_PASSWORD  = "/user-sdk/road7/user/password/forget/change/v2";





}
