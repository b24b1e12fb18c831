/*
 * PayAgent.onPay reports its own setup failures through onPayFail with code 1023.
 */
package com.renlara.module.pay

/**
 * 支付接口监听
 */
interface OnPayListener {
    fun onPaySuccess(transactionId: String)
    fun onPayCancel(transactionId: String)
    fun onPayFail(transactionId: String, code: Int, message: String)
}
