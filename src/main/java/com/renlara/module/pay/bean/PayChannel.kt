/*
 * Integer codes for client pay channels; they are not contiguous, so don't iterate a range.
 */
package com.renlara.module.pay.bean

//客户端支付渠道
object PayChannel {
    const val WEB = 100

    const val GOOGLE = 1
    const val ONESTORE = 24
    const val XSOLLA = 30
    const val PAGSMILE = 27
    const val PAYERMAX = 36
    const val PAYPAL = 35


    const val ONERWAY = 38
    const val CATAPPULT = 41
    const val MYCARD = 121

}
