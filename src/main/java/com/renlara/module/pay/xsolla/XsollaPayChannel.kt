/*
 * Opens the Xsolla pay station for a purchase and turns its result into pay callbacks. pay stores
 * the listener and transaction id, builds an intent from the order token and sandbox flag, and
 * starts it for a result. The host must then pass its onActivityResult here so the stored listener
 * hears about the outcome. One shared instance serves every caller, so each pay call overwrites
 * the listener and transaction id of the previous one. Init and product queries do no work and
 * report success at once.
 */
package com.renlara.module.pay.xsolla

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.renlara.module.pay.OnPayListener
import com.renlara.module.pay.OnQueryProductListener
import com.renlara.module.pay.bean.PayParams
import com.renlara.module.pay.bean.PayProductDetails
import com.renlara.module.pay.bean.PayResult
import com.renlara.module.pay.channel.IPayChannel
import com.renlara.module.pay.channel.PayChannelFactory
import com.renlara.module.pay.util.PayLogUtils
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.xsolla.android.payments.XPayments
import com.xsolla.android.payments.data.AccessToken

/**
 * description: Xsolla 支付渠道
 */
class XsollaPayChannel private constructor() : IPayChannel() {

    /**
     * The JVM creates the holder object on first access, so the instance is built on the first
     * newInstance call.
     */
    private object SingletonHolder {
        val holder = XsollaPayChannel()
    }

    companion object {
        /**
         * Request code used by pay and checked in onActivityResult to pick out results from the
         * pay station.
         */
        private const val RC_PAY_STATION = 10000

        @JvmStatic
        fun newInstance(): XsollaPayChannel {
            return SingletonHolder.holder
        }
    }

    override fun getPayChannel(): Int {
        // Channel id, also copied into PayResult.channel when a payment finishes.
        return 30
    }

    override fun initPay(
        context: Context,
        publicKey: String,
        transactionIdList: List<String>,
        callback: ResultCallback<Boolean>
    ) {
        // Needs no setup and ignores every argument, reporting true at once.
        callback.onComplete(Result(true))
    }

    override fun queryProductDetails(
        activity: Activity,
        productId: String,
        queryProductListener: OnQueryProductListener
    ) {
        // Returns empty product details, since no product data is fetched here.
        queryProductListener.onProductDetailsResponse(Result(PayProductDetails()))
    }

    override fun pay(activity: Activity, payParams: PayParams, payListener: OnPayListener) {
        // Kept on the instance because the outcome arrives later in onActivityResult, not in this
        // call.
        this.onPayListener = payListener
        this.transactionId = payParams.transactionId

        val intent: Intent = XPayments.createIntentBuilder(activity)
            .accessToken(AccessToken(payParams.token))
            .isSandbox(payParams.sandBoxMode)
            .build()

        activity.startActivityForResult(intent, RC_PAY_STATION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_PAY_STATION) {
            // A result with no data is treated as a cancel.
            if (data == null) {
                onPayListener?.onPayCancel(transactionId)
                return
            }

            // Only the first component, the status, is taken from the result.
            val (status) = XPayments.Result.fromResultIntent(data)

            PayLogUtils.d("Xsolla onActivityResult: $status")

            when (status) {
                XPayments.Status.CANCELLED -> {
                    onPayListener?.onPayCancel(transactionId)
                }
                else -> {
                    onPayListener?.onPaySuccess(transactionId)

                    PayChannelFactory.getPayFinishListener()?.onPayFinish(
                        PayResult().apply {
                            clientPayStatus = 0
                            // The qualifier is needed because inside apply a bare transactionId
                            // would mean the PayResult's own field.
                            this.transactionId = this@XsollaPayChannel.transactionId
                            channel = getPayChannel()
                        })
                }
            }
        }
    }
}
