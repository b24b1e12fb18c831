/*
 * Opens customer service in one of two ways, chosen by the entity's type. Type 0 launches
 * CustomerServiceActivity. Type 1 builds a URL and returns it through the callback. That URL is
 * the configured official URL followed by an encoded payload with the language, app ID, logged-in
 * user fields and the entity's role fields. It reads state held by InitManagerImpl and
 * UserManagerImpl, so it has full data only after init has loaded config and a user has logged in.
 */
package com.renlara.sdk.overseas.customer

import android.content.Context
import android.util.Base64
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.overseas.callback.CustomerServiceCallback
import com.renlara.sdk.overseas.customer.ui.CustomerServiceActivity
import com.renlara.sdk.overseas.entity.CustomerServiceEntity
import com.renlara.sdk.overseas.init.InitManagerImpl
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.util.LanguageUtils

object CustomerManagerImpl : CustomerManager {
    override fun openCustomerService(
        context: Context,
        entity: CustomerServiceEntity?,
        callback: CustomerServiceCallback?
    ) {
        // A null entity, or any type other than 0 or 1, does nothing and never invokes the
        // callback.
        when (entity?.type) {
            0 -> {
                CustomerServiceActivity.start(context, entity)
                callback?.onComplete(Result(0, ""))
            }
            1 -> callbackJsonData(entity, callback)
            else -> {
            }
        }
        LogUtils.d("openCustomerService ${JsonUtils.toJson(entity)}")
    }

    /**
     * Reports Result(0, url) on success. Any exception, including a missing official URL, is
     * reported as Result(1, message) instead.
     */
    private fun callbackJsonData(
        customerServiceEntity: CustomerServiceEntity,
        callback: CustomerServiceCallback?
    ) {
        try {
            val json = HashMap<String, Any?>()
            json.put("language", LanguageUtils.geLanguage())
            json.put("os", "android")
            json.put("appId", InitManagerImpl.initializeEntity?.appId ?: "")
            // With no logged-in user, the userId and sdkToken keys are left out of the payload
            // entirely.
            UserManagerImpl.userInfo?.let {
                json.put("userId", it.userId)
                json.put("sdkToken", it.sdkToken)
            }
            json.put("gameZoneId", customerServiceEntity.gameZoneId)
            json.put("roleId", customerServiceEntity.roleId)
            json.put("roleName", customerServiceEntity.roleName)
            // Base64 turns every 3 payload bytes into 4 characters, so a 30-byte JSON string adds
            // 40 characters to the base URL.
            val sb = StringBuilder()
            val baseUrl = InitManagerImpl.configEntity?.publics?.official_url
                ?: throw IllegalStateException("official url is not configured")
            sb.append(baseUrl)
            // The payload is the map as JSON, Base64 encoded on one line and appended to the
            // configured base URL.
            sb.append(Base64.encodeToString(JsonUtils.toJson(json).toByteArray(), Base64.NO_WRAP))
            // the built url carries the encoded sdk token, so it is not logged
            LogUtils.e("customer service url created")
            callback?.onComplete(Result(0, sb.toString()))
        } catch (ex: Exception) {
            callback?.onComplete(Result(1, ex.message))
        }
    }
}
