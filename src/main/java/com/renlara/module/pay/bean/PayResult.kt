/*
 * Outcome delivered to OnPayFinishListener; the strings default to empty rather than null, and
 * clientPayStatus starts at -1 until it is set.
 */
package com.renlara.module.pay.bean

import java.io.Serializable

class PayResult : Serializable {
    var channel = 0
    var transactionId = ""
    var thirdTransactionId: String = ""
    var receipt: String = ""
    var productId: String = ""
    var productName: String = ""
    var signature: String = ""
    var realAmount: String = ""
    var realCurrency: String = ""
    var purchaseToken: String = ""
    var originalJson: String = ""
    var clientPayStatus = -1
    var payFailedDesc: String = ""
}
