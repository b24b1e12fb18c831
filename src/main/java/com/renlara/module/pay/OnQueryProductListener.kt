/*
 * Receives query results; PayAgent sends code-1023 Results itself for uninitialized or unsupported
 * pay types.
 */
package com.renlara.module.pay

import com.renlara.module.pay.bean.PayProductDetails
import com.renlara.sdk.common.callback.Result

/**
 * 查询商品价格信息接口
 */
interface OnQueryProductListener {
    fun onProductDetailsResponse(result: Result<PayProductDetails>)
}
