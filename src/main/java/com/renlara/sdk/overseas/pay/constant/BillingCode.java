/*
 * Integer result codes for the payment flow: 0 is success, 6 is user cancel, and the remaining
 * values cover developer, login, payment, order and default failures.
 */
package com.renlara.sdk.overseas.pay.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BillingCode {
    /**
     * 成功
     */
    int OK = 0;

    /**
     * 用户取消支付
     */
    int USER_CANCELED = 6;

    /**
     * 参数异常，开发错误
     */
    int DEVELOPER_ERROR = 1007;

    /**
     * 默认错误码
     */
    int DEFAULT = 1099;

    /**
     * 未登录
     */
    int NEED_LOGIN = 1022;

    /***
     * 支付失败
     */
    int FAIL = 1023;

    /**
     * 下单失败
     */
    int MAKE_ORDER_FAILED = 1024;
}
