/*
 * Snapshot of a PayBuilder, checked when it is constructed: it throws RuntimeException if no
 * channel class or no finish listener was set.
 */
package com.renlara.module.pay

import com.renlara.module.pay.channel.IPayChannel

import java.io.Serializable

class PayConfig(payBuilder: PayBuilder) : Serializable {

    val context = payBuilder.context

    val isDebug = payBuilder.isDebug

    val publicKey = payBuilder.publicKey

    val payChannelList: ArrayList<Class<out IPayChannel>>

    val transactionIdList: List<String>

    val onPayFinishListener: OnPayFinishListener

    init {
        // The builder's list is kept by reference, not copied, so later setPayChannel calls on the
        // same builder change this config.
        val payChannelList: ArrayList<Class<out IPayChannel>> = payBuilder.payChannel
        if (payChannelList.isNullOrEmpty()) {
            throw RuntimeException("PayBuilder.payChannelList is Empty!")
        } else {
            this.payChannelList = payChannelList
        }
        this.transactionIdList = payBuilder.getTransactionIdList()
        onPayFinishListener = payBuilder.onPayFinishListener
            ?: throw RuntimeException("PayBuilder.onPayFinishListener is null ")
    }
}
