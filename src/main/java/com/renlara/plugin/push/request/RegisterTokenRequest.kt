/*
 * Builds the request that registers a device's push token. The PushRegisterBean fields, the token,
 * the device info and the client time are sent. The URL is the bean's pushAddress with the
 * register path appended, and no loading dialog is given.
 */
package com.renlara.plugin.push.request

import com.renlara.plugin.push.bean.PushRegisterBean
import com.renlara.sdk.common.network.BaseEasyRequest
import com.renlara.sdk.common.util.CryptogramUtils
import com.renlara.sdk.common.util.DateUtils
import com.renlara.sdk.common.util.DeviceUtils

/**
 * 向推送服务器注册设备token
 */
class RegisterTokenRequest(private val bean: PushRegisterBean, private val token: String) :
    BaseEasyRequest<Any?>(null) {

    /**
     * sign = MD5(genCode(params) + pushClientKey); the key itself is not sent.
     */
    override fun getParams(): Map<String, Any?> {
        val params: MutableMap<String, Any?> = HashMap()
        params["pushId"] = bean.pushId
        params["pushChannel"] = bean.pushChannel
        params["openId"] = bean.openId
        params["pushToken"] = token
        params["source"] = bean.source
        params["deviceNo"] = bean.deviceId
        params["device"] = DeviceUtils.getDeviceInfo()
        params["clientTime"] = DateUtils.getCurrentTimeFormat()
        // sign is added last, so genCode sees only the other eight entries; the map is a HashMap,
        // so insertion order is not kept.
        params["sign"] = CryptogramUtils.encryptMD5(CryptogramUtils.genCode(params) + bean.pushClientKey)
        return params
    }

    override fun getRelativeUrl(): String {
        // A null pushAddress becomes the text "null" in this string template.
        return bean.pushAddress + "/client/abstract/sendMessage/register"
    }
}
