/*
 * Singleton entry point that routes payment and product-query requests to the channel
 * PayChannelFactory returns for a pay type. initPay must run first; until then queryProductDetails
 * and onPay answer their listener with code 1023 instead of throwing. Both also require the main
 * thread and throw otherwise. onActivityResult and consumeOrders do not pick one channel; they fan
 * out to every channel in the factory's map.
 */
package com.renlara.module.pay

import android.app.Activity
import android.content.Intent
import android.os.Looper

import com.renlara.module.pay.bean.PayParams
import com.renlara.module.pay.channel.PayChannelFactory
import com.renlara.module.pay.util.PayLogUtils
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.util.JsonUtils

/**
 * 总代理
 */
object PayAgent {

    /**
     * Set once by initPay and never reset, so a later initPay call with a different config is
     * ignored.
     */
    private var isInit = false

    fun initPay(payConfig: PayConfig) {
        if (isInit) {
            return
        }
        PayChannelFactory.initPay(payConfig)
        isInit = true
    }

    /**
     * 查询商品价格信息
     */
    fun queryProductDetails(
        activity: Activity,
        productId: String,
        payType: Int,
        queryProductListener: OnQueryProductListener
    ) {
        // The uninitialized and unsupported-type cases share code 1023; only the message tells
        // them apart.
        if (!isInit) {
            queryProductListener.onProductDetailsResponse(
                Result(
                    1023,
                    "PayAgent library not initialize!"
                )
            )
            return
        }
        // Checked after the init test, so an uninitialized call from a background thread gets the
        // 1023 callback rather than this exception.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw java.lang.IllegalArgumentException(
                Thread.currentThread().name
                        + "'. onPay methods must be called on the UI thread."
            )
        }
        PayLogUtils.d("PayAgent.queryProductDetails:$productId")
        val payChannel = PayChannelFactory.getPayChannel(payType)
        if (payChannel == null) {
            queryProductListener.onProductDetailsResponse(
                Result(
                    1023,
                    "$payType is not supported!"
                )
            )
            return
        }
        // The listener is passed straight through, so the channel delivers every later callback
        // for this query.
        payChannel.queryProductDetails(activity, productId, queryProductListener)
    }

    /**
     *发起支付
     * 支付回调在OnPayListener
     */
    fun onPay(activity: Activity, payParams: PayParams, onPayListener: OnPayListener) {
        if (!isInit) {
            onPayListener.onPayFail(
                payParams.transactionId,
                1023,
                "PayAgent library not initialize!"
            )
            return
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw java.lang.IllegalArgumentException(
                Thread.currentThread().name
                        + "'. onPay methods must be called on the UI thread."
            )
        }
        PayLogUtils.d("PayAgent.onPay:" + JsonUtils.toJson(payParams))
        val payChannel = PayChannelFactory.getPayChannel(payParams.payType)
        if (payChannel == null) {
            onPayListener.onPayFail(
                payParams.transactionId,
                1023,
                "${payParams.payType} is not supported!"
            )
            return
        }
        PayLogUtils.d("PayAgent.onPay with ${payChannel.getPayChannel()}")
        payChannel.pay(activity, payParams, onPayListener)
    }

    /**
     * Each channel receives every result, whatever its requestCode.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val entries = PayChannelFactory.getPayChannelMap().entries
        for ((_, value) in entries) {
            value.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 主动消耗第三方订单
     */
    fun consumeOrders(transactionIdList: List<String>) {
        // The same full list goes to each channel; no per-channel filtering happens here.
        val entries = PayChannelFactory.getPayChannelMap().entries
        for ((_, value) in entries) {
            value.consumeOrders(transactionIdList)
        }
    }

}
