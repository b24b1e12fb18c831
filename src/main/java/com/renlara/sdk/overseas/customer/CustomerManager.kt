/*
 * Opens customer service for a context; the entity and the callback may both be null.
 */
package com.renlara.sdk.overseas.customer

import android.content.Context
import com.renlara.sdk.overseas.callback.CustomerServiceCallback
import com.renlara.sdk.overseas.entity.CustomerServiceEntity

/**
 * 客服系统
 */
interface CustomerManager {

    fun openCustomerService(context: Context, entity: CustomerServiceEntity?, callback: CustomerServiceCallback?)
}
