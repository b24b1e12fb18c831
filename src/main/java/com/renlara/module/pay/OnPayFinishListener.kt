/*
 * Single-method callback; PayConfig throws if none is supplied.
 */
package com.renlara.module.pay

import com.renlara.module.pay.bean.PayResult

/**
 * 确认完成第三方订单接口监听
 */
interface OnPayFinishListener {
    fun onPayFinish(payResult: PayResult)
}
