/*
 * Defines the contract every payment channel implements: a numeric channel id that serves as the
 * registry key, an optional initialisation that reports readiness through a callback, a product
 * lookup, starting a payment, and optional hooks for consuming orders and forwarding activity
 * results.
 */
package com.renlara.module.pay.channel

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.renlara.module.pay.OnPayListener
import com.renlara.module.pay.OnQueryProductListener
import com.renlara.module.pay.bean.PayParams
import com.renlara.sdk.common.callback.ResultCallback

/**
 *@desc： 支付通道.
 */
abstract class IPayChannel {

    protected var onPayListener: OnPayListener? = null
    /**
     * A channel's pay call stores this so that later result callbacks can report which transaction
     * they belong to; it starts empty.
     */
    protected var transactionId: String = ""


    abstract fun getPayChannel(): Int
    open fun initPay(context: Context, publicKey: String, transactionIdList: List<String>, callback: ResultCallback<Boolean>) {}
    abstract fun queryProductDetails(activity: Activity, productId: String, queryProductListener: OnQueryProductListener)
    abstract fun pay(activity: Activity, payParams: PayParams, payListener: OnPayListener)
    open fun consumeOrders(transactionIdList: List<String>) {}
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
