/*
 * Shared constants for the payment module: event-state values (start 2, succeed 1, failed 0),
 * fixed message strings, parameter keys, retry flag values and the event names for each billing
 * step. The class holds no state; callers compare against these values or put them into data, so
 * changing a string value changes what every reader of that key or event sees.
 */
package com.renlara.sdk.overseas.pay.constant;

/**
 * Pay 相关常量
 */
public class BillingConstants {

    /**
     * 事件处理结果（成功）
     */
    public static final int STATE_SUCCEED = 1;

    /**
     * 事件处理结果（失败）
     */
    public static final int STATE_FAILED = 0;

    /**
     * 用户取消支付
     */
    public static final String USER_CANCELED = "Payment Cancel";

    /**
     * 事件处理结果（开始）
     */
    public static final int STATE_START = 2;

    /**
     * 需要登录的提示信息
     */
    public static final String NEED_LOGIN = "login is required.";


    /**
     * Parameter keys: the string values, not the constant names, are what producers and consumers
     * of the data must agree on.
     */
    public static final String PARAM_MSG = "msg";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_MESSAGE = "message";
    public static final String PARAM_IS_SUCCESS = "is_success";
    public static final String PARAM_PAY_FAILED_DESC = "pay_failed_desc";

    public static final int ERR_CODE_252 = 252;

    /**
     * 支付模块为固定模块 name
     */
    public static final String METHOD_NAME = "billing";

    /**
     * 重试标识-否
     */
    public static final int RETRY_FLAG_N = 0;

    /**
     * 重试标识-是
     */
    public static final int RETRY_FLAG_Y = 1;
    /**
     * Keys for retry and client pay status information; RETRY_FLAG_N and RETRY_FLAG_Y above are
     * the two defined retry values.
     */
    public static final String PARAM_RETRY_FLAG = "retry_flag";
    public static final String PARAM_SHOULD_RETRY = "should_retry";
    public static final String PARAM_CLIENT_STATUS = "pay_client_status";

    public static final String PARAM_PRODUCTS = "products";
    public static final String PARAM_HAS_OWNED = "hasOwned";

    /**
     * Event names, one per billing step, from showing the dialog through connecting, querying,
     * ordering, launching the billing flow and consuming. Anything matching on them depends on the
     * exact text.
     */
    public static final String EVENT_SHOW_PAYMENT_DIALOG = "show_payment_dialog";
    public static final String EVENT_SYNC_PURCHASES = "sync_purchases";
    public static final String EVENT_GET_PAY_WINDOW = "get_pay_window";
    public static final String EVENT_CONNECT_PAY_SERVICE = "connect_pay_service";
    public static final String EVENT_QUERY_PRODUCT_DETAILS = "query_product_details";
    public static final String EVENT_QUERY_PURCHASES_WHEN_PAY = "query_purchases_when_pay";
    public static final String EVENT_CONSUME_WHEN_PAY = "consume_when_pay";
    public static final String EVENT_LAUNCH_BILLING_FLOW = "launch_billing_flow";
    public static final String EVENT_SDK_MAKE_ORDER = "overseas_sdk_make_order";
    public static final String EVENT_SHOW_PRODUCT_LIST = "show_product_list";
    public static final String EVENT_QUERY_PURCHASES_WHEN_NO_NEED_TO_RETRY = "query_purchase_when_no_need_to_retry";
    public static final String EVENT_FINISH_PAY_CONSUME = "finish_pay_consume";
    public static final String EVENT_CONSUME_ASYNC = "consume_async";
    public static final String EVENT_QUERY_PURCHASES_WHEN_CONSUME = "query_purchase_when_consume";

}
