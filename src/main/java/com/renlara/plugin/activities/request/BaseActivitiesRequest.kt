/*
 * Base for the activity-service requests. It builds the shared parameter map from the
 * configuration, login result and role held by ActivitiesHelper, signs it, and resolves each
 * subclass's relative path against a configurable base address. Subclasses call mergeMap, add
 * their own fields, then call sign last.
 */
package com.renlara.plugin.activities.request

import android.app.Dialog
import android.text.TextUtils
import com.renlara.plugin.activities.helper.ActivitiesHelper
import com.renlara.sdk.common.network.BaseEasyRequest
import com.renlara.sdk.common.util.AppUtils
import com.renlara.sdk.common.util.CryptogramUtils
import com.renlara.sdk.common.util.LogUtils

/**
 *   活动请求父类
 *
 * @description    活动请求父类
 * <br/>
 *
 */
abstract class BaseActivitiesRequest<T>(dialog: Dialog?= null) : BaseEasyRequest<T>(dialog) {

    /**
     * Lazy, so each request reads the helper's values on first use rather than at construction,
     * and keeps them for its lifetime.
     */
    private val sdkConfigData by lazy { ActivitiesHelper.getConfigData() }
    private val loginResult by lazy { ActivitiesHelper.getLoginResult() }
    private val roleParams by lazy { ActivitiesHelper.getRoleParams() }
    /**
     * 返回 不带签名以及密钥的map
     */
    protected open fun mergeMap(): MutableMap<String, Any?> {
        // Missing config, login or role leaves the matching keys present with null values rather
        // than absent.
        val params: MutableMap<String, Any?> = HashMap()
        try {
            params["appId"] = sdkConfigData?.getValue("appId")
            params["packageId"] = sdkConfigData?.getValue("packageId")
            params["appName"] = AppUtils.getAppName()
            params["account"] = loginResult?.getChannelUserId()
            params["userId"] = loginResult?.getUserId()
            params["zoneId"] = roleParams?.serverId
            params["zoneName"] = roleParams?.serverName
            params["roleId"] = roleParams?.roleId
            params["roleName"] = roleParams?.roleName
            params["level"] = roleParams?.roleLevel

        } catch (e: Exception) {
            e.fillInStackTrace()
            LogUtils.e(e.message)
        }
        return params
    }

    /**
     *  sign  封装  签名
     * @param params 原参数
     */
    protected fun sign(params: MutableMap<String, Any?>) {
        // The digest input is the encoded params, then the configured activitiesKey, then a fixed
        // salt. Entries added after this call are not covered by the signature, and a missing key
        // is appended by StringBuilder as the text null.
        val md5Str = StringBuilder()
        md5Str.append(CryptogramUtils.genCode(params))
        md5Str.append(sdkConfigData?.getValue("activitiesKey"))
        md5Str.append("YOUR_SIGN_SALT")
        params["sign"] = CryptogramUtils.encryptMD5(md5Str.toString())
    }

    /**
     * An empty path gives the base alone, and a path starting with http is used as is. Otherwise
     * exactly one slash joins base and path: base a/b with path x gives a/b/x, and with /x also
     * gives a/b/x.
     */
    override fun getRelativeUrl(): String {
        val url = getUrl()
        if (TextUtils.isEmpty(url)) {
            return getBaseUrl()
        }
        if (url.startsWith("http") || url.startsWith("https")) {
            return url
        }
        return if (!url.startsWith("/")) {
            getBaseUrl() + "/" + url
        } else getBaseUrl() + url
    }

    private fun getBaseUrl(): String {
        var url = "https://events.example/"
        sdkConfigData?.let {
            it.getValue("activitiesUrl")?.let { tempUrl ->
                url = tempUrl
            }
        }

        // Strips every trailing slash, so a configured value ending in several slashes still joins
        // with a single one.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length - 1)
        }
        return url
    }

    protected abstract fun getUrl(): String
}
