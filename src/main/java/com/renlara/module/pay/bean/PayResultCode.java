/*
 * Declares the payment module's integer result codes as constants on a source-only annotation, so
 * int values can be marked with it without the annotation reaching class files. 0 is success, 1 is
 * a user cancel and -1 is a generic payment error. The values 1001 to 1030 are specific failures,
 * and two more values sit apart from that run.
 */
package com.renlara.module.pay.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation from class files; the constants are compile-time ints and
 * are inlined where they are used.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PayResultCode {
    /**
     * 支付成功
     */
    int OK = 0;
    /**
     * 用户提前终止
     */
    int USER_CANCELED = 1;
    /**
     * 支付错误
     */
    int PAY_ERROR = -1;
    /**
     * 服务请求超时
     */
    int SERVICE_TIMEOUT = 1001;
    /**
     * 提供的支付API版本与的GooglePlay版本不一样
     */
    int FEATURE_NOT_SUPPORTED = 1002;

    int SERVICE_DISCONNECTED = 1003;
    /**
     * 无法连接到GooglePlay服务
     */
    int SERVICE_UNAVAILABLE = 1004;
    /**
     * 该设备的Google帐户在所购买商品的国家或地区或Play商店中不可用,不支持当前设备
     */
    int BILLING_UNAVAILABLE = 1005;
    /**
     * 没有可以购买的商品
     */
    int ITEM_UNAVAILABLE = 1006;
    /**
     * 程序出错
     */
    int DEVELOPER_ERROR = 1007;

    int ERROR = 1008;
    /**
     * 已经拥有该商品,并且未被消耗
     */
    int ITEM_ALREADY_OWNED = 1009;

    int ITEM_NOT_OWNED = 1010;

    int NEED_UPDATE = 1011;

    int SECURITY_ERROR = 1012;
    /**
     * 黑名单app
     */
    int BLOCKED_APP = 1013;
    /**
     * 设备不支持支付
     */
    int NOT_SUPPORT_SANDBOX = 1014;
    /**
     * 接口返回的数据解析错误
     */
    int ERROR_DATA_PARSING = 1015;

    int ERROR_SIGNATURE_VERIFICATION = 1016;

    int ERROR_ILLEGAL_ARGUMENT = 1017;

    int ERROR_UNDEFINED_CODE = 1018;

    int ERROR_SIGNATURE_NOT_VALIDATION = 1019;

    int ERROR_UPDATE_OR_INSTALL = 1020;
    /**
     * 紧急错误
     */
    int RESULT_EMERGENCY_ERROR = 1021;
    /**
     * 需要重新登录
     */
    int NEED_LOGIN = 1022;

    int FAIL = 1023;

    /**
     * 订单生成失败
     */
    int MAKE_ORDER_FAILED = 1024;
    /**
     * 商品订阅相同
     */
    int PRODUCT_ID_ALREADY_OWNED = 1025;
    /**
     * 商品列表为空
     */
    int PRODUCT_EMPTY = 1026;
    /**
     * 商品列表查询失败
     */
    int QUERY_SKU_FAILED = 1027;

    int SERVICE_CONNECT_FAILED = 1028;

    int UNKNOWN = 1029;

    /**
     * Ends the run 1001–1030; FINISH_PURCHASES (100000) and DEFAULT (1099) fall outside it, so a
     * range check over that run excludes them.
     */
    int NETWORK_ERROR = 1030;

    /**
     * 在订单丢失时完成补单
     */
    int FINISH_PURCHASES =  100000;

    /**
     * 默认状态
     */
    int DEFAULT = 1099;
}
