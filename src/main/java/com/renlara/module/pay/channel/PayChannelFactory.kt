/*
 * Builds and registers payment channels from a config. Each listed class name is loaded by
 * reflection through its static newInstance method and then initialised, and it is kept in a map
 * keyed by its channel id only if initialisation reports true. Lookups send certain card payment
 * types to the web channel. The config's finish listener is held here so channels can fetch it
 * when a payment completes.
 */
package com.renlara.module.pay.channel

import com.renlara.module.pay.OnPayFinishListener
import com.renlara.module.pay.PayConfig
import com.renlara.module.pay.util.ClassesUtils
import com.renlara.module.pay.util.PayLogUtils
import java.lang.reflect.Method

/**
 *@desc： 支付通道工厂.
 */
object PayChannelFactory {
    private val iPayChannelMap = HashMap<Int, IPayChannel>()

    private var onPayFinishListener: OnPayFinishListener? = null

    fun initPay(payConfig: PayConfig) {
        onPayFinishListener = payConfig.onPayFinishListener
        for (payType in payConfig.payChannelList) {
            PayLogUtils.d("initPay: ${payType.name}")
            val iPayChannel = findClassesInstance(payType.name) ?: continue
            // Registration happens inside the callback, so a channel that reports asynchronously
            // is missing from the map until it answers, and one that reports false or null data is
            // never registered.
            iPayChannel.initPay(payConfig.context, payConfig.publicKey, payConfig.transactionIdList) {
                if (it.data == true) {
                    iPayChannelMap[iPayChannel.getPayChannel()] = iPayChannel
                }
            }
        }
    }

    fun getPayChannelMap() = iPayChannelMap

    fun getPayChannel(payTypeIndex: Int): IPayChannel? {
        // 这几种卡类支付统一使用网页支付通道(100)
        return when (payTypeIndex) {
            27,
            35,
            36,
            38 -> iPayChannelMap[100]
            else -> iPayChannelMap[payTypeIndex]
        }
    }

    fun getPayFinishListener(): OnPayFinishListener? {
        return onPayFinishListener
    }

    private fun findClassesInstance(className: String): IPayChannel? {
        return if (ClassesUtils.findClassIfExists(className)) {
            val classObj = Class.forName(className)
            // The lookup throws if the class declares no newInstance, and invoke(null) needs the
            // method to be static, as WebPayChannel's @JvmStatic companion method is.
            val staticMethod: Method = classObj.getDeclaredMethod("newInstance")
            staticMethod.isAccessible = true
            staticMethod.invoke(null) as IPayChannel
        } else {
            null
        }
    }
}
