/*
 * All fields default to null; product is Any?, so serializing requires it to be Serializable too.
 */
package com.renlara.module.pay.bean

import java.io.Serializable

data class PayProductDetails(
    var transactionId:String?=null,
    var realCurrency: String? = null,
    var realAmount: String? = null,
    var serialNo: String? = null,
    var pin: String? = null,
    var product:Any?=null
): Serializable
