/*
 * Mutable request for PayAgent.onPay; payType selects the channel, and transactionId is echoed in
 * failure callbacks.
 */
package com.renlara.module.pay.bean

import java.io.Serializable

class PayParams : Serializable {
    var userId: Int = 0
    var payType: Int = 0 // PayType
    var transactionId: String = ""
    var productName = ""
    var productId: String = ""
    var extInfo: String = ""
    var productDetails: PayProductDetails? = null
    var authCode: String = ""

    var sandBoxMode = false

    var token = ""
    var url = ""
    var language = ""
}
