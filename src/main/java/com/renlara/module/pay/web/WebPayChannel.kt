/*
 * Implements the web payment channel as a singleton with id 100. Initialisation and product lookup
 * succeed at once, the lookup returning empty details, and pay opens a WebPaymentDialog on the
 * order's URL. The dialog's result codes are mapped onto the caller's listener, and a success also
 * notifies the factory's finish listener.
 */
package com.renlara.module.pay.web

import android.app.Activity
import android.content.Context
import com.renlara.module.pay.OnPayListener
import com.renlara.module.pay.OnQueryProductListener
import com.renlara.module.pay.bean.PayParams
import com.renlara.module.pay.bean.PayProductDetails
import com.renlara.module.pay.bean.PayResult
import com.renlara.module.pay.channel.IPayChannel
import com.renlara.module.pay.channel.PayChannelFactory
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback

/**
 * @title 网页支付
 * @Description 网页支付
 */
class WebPayChannel private constructor(): IPayChannel() {
    /**
     * The holder object is initialised on first access, so every newInstance call, including the
     * factory's reflective one, returns the same instance.
     */
    private object SingletonHolder {
        val holder = WebPayChannel()
    }

    companion object {
        @JvmStatic
        fun newInstance(): WebPayChannel {
            return SingletonHolder.holder
        }
    }

    override fun getPayChannel(): Int {
        return 100
    }

    override fun initPay(context: Context, publicKey: String, transactionIdList: List<String>, callback: ResultCallback<Boolean>) {
        callback.onComplete(Result(true))
    }

    override fun queryProductDetails(activity: Activity, productId: String, queryProductListener: OnQueryProductListener) {
        queryProductListener.onProductDetailsResponse(Result(PayProductDetails()))
    }

    override fun pay(activity: Activity, payParams: PayParams, payListener: OnPayListener) {
        // Both values live on the shared singleton, so a second pay call made before the first
        // dialog finishes replaces the listener and transaction id that the first callback reports
        // to.
        this.onPayListener = payListener
        this.transactionId = payParams.transactionId

        val webPayChannel = this
        val purchaseCallback = ResultCallback<Boolean> {
            // Code 0 means success and 1 means cancel (the close button). Any other code is a
            // failure, for example 1099, which the dialog sends for the back button or the pocket
            // pages.
            when (it.code) {
                0 -> {
                    webPayChannel.onPayListener?.onPaySuccess(transactionId)
                    // Only the dialog's success dispatch sets data to true; the finish listener
                    // then gets clientPayStatus 0 together with the order's transaction id and pay
                    // type.
                    if (it.data == true) {
                        PayChannelFactory.getPayFinishListener()?.let { listener ->
                            listener.onPayFinish(PayResult().apply {
                                this.clientPayStatus = 0
                                this.transactionId = payParams.transactionId
                                this.channel = payParams.payType
                            })
                        }
                    }
                }
                1 -> { webPayChannel.onPayListener?.onPayCancel(transactionId) }
                else -> { webPayChannel.onPayListener?.onPayFail(transactionId, it.code, it.message) }
            }
        }

        WebPaymentDialog.Builder()
            .purchaseCallback(purchaseCallback)
            .url(payParams.url)
            .language(payParams.language)
            .build(activity)
            .show()
    }
}
