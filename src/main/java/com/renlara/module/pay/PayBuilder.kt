/*
 * Fluent builder whose setters return this for chaining; build() hands the builder to PayConfig,
 * which validates the channels and the listener.
 */
package com.renlara.module.pay

import android.content.Context

import com.renlara.module.pay.channel.IPayChannel

class PayBuilder(val context: Context) {

    var isDebug = false
        private set

    /**
     * setPayChannel appends, so repeated calls accumulate and duplicate classes are kept.
     */
    var payChannel = ArrayList<Class<out IPayChannel>>()
        private set

    var publicKey = ""
        private set

    var onPayFinishListener: OnPayFinishListener? = null
        private set

    private var transactionIds: List<String>? = null

    fun setDebug(isDebug: Boolean): PayBuilder {
        this.isDebug = isDebug
        return this
    }

    fun setPublicKey(publicKey: String): PayBuilder {
        this.publicKey = publicKey
        return this
    }

    fun setPayChannel(vararg iPayChannels: Class<out IPayChannel>): PayBuilder {
        payChannel.addAll(iPayChannels)
        return this
    }

    fun setTransactionIdList(list: List<String>?): PayBuilder {
        this.transactionIds = list
        return this
    }

    /**
     * A list that was never set, or was set to null, comes back as a new empty list.
     */
    fun getTransactionIdList(): List<String> {
        return transactionIds ?: ArrayList();
    }

    fun setPayFinishListener(listener: OnPayFinishListener): PayBuilder {
        this.onPayFinishListener = listener
        return this
    }

    /**
     * Throws if no channel class or no finish listener was set.
     */
    fun build(): PayConfig {
        return PayConfig(this)
    }

}
