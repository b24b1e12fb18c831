/*
 * Holds the readable texts reported with payment results, as string constants on a source-only
 * annotation. Most share a name with a PayResultCode constant; SERVICE_NOT_INIT and
 * ITEM_UNAVAILABLE_WHEN_PURCHASE do not.
 */
package com.renlara.module.pay.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * These are compile-time strings, inlined at each use, so changing one means rebuilding its
 * callers.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PayResultMessage {
    //支付成功
    String OK = "OK";
    //支付取消
    String USER_CANCELED = "Payment Cancel";
    //商品已经拥有
    String PRODUCT_ID_ALREADY_OWNED = "This product has already been purchased and has not been consumed";
    //收据为空
    String PRODUCT_EMPTY = "The payment is successful, but the returned product list is empty";
    //支付相关组件初始化错误
    String SERVICE_NOT_INIT = "Billing Client is not ready!";
    //服务连接失败
    String SERVICE_CONNECT_FAILED = "服务连接失败";
    //未知支付结果
    String UNKNOWN = "Payment result is unknown";
    //需要登录
    String NEED_LOGIN = "login is required.";
    //下架商品支付
    String ITEM_UNAVAILABLE_WHEN_PURCHASE = "The product query is successful, but the product list is empty";
    //数据解析错误
    String ERROR_DATA_PARSING = "An error occurred in the response data parsing.";
    //其他未定义错误码
    String ERROR = "Another undefined error occurred.";
}
