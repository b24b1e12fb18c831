package com.renlara.sdk.overseas.pay.callback;

/**
 * Outcome listener for PayManager.pay; cancellation is reported apart from failure.
 */
public interface OnPayCallBack {

    /**
     * 订单支付成功
     */
    void onPaySucceed();

    /**
     * 订单支付失败
     *
     * @param code    error code
     * @param message error message
     */
    void onPayFailed(int code, String message);

    /**
     * 用户取消支付
     */
    void onPayCancel();
}
