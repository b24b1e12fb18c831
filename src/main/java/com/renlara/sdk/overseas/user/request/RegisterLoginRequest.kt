/*
 * Builds one request for login, registration, token auto-login and visitor registration, chosen by
 * loginParams.requestType. getPath maps the type to an endpoint, and getRequestParams adds that
 * type's fields to the map from NetworkUtils.getRequestMap. It is built with a null dialog, unlike
 * the other requests here.
 */
package com.renlara.sdk.overseas.user.request

import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.UserEntity
import com.renlara.sdk.overseas.util.NetworkUtils

class RegisterLoginRequest(private val loginParams: LoginParams) : CommonRequest<UserEntity>(null) {
    override fun isCustomResult(): Boolean {
        return true
    }

    override fun getPath(): String {
        return loginParams.run {
            // Any type other than the four listed goes to the auto-login endpoint.
            when (requestType) {
                RequestType.LOGIN -> "user-sdk/road7/user/login"
                RequestType.REGISTER -> Url.URL_REGISTER
                RequestType.TOKEN -> Url.URL_AUTO_LOGIN
                RequestType.SILENT_LOGIN -> "user-sdk/road7/user/visitor/register"
                else -> Url.URL_AUTO_LOGIN
            }
        }
    }

    override fun getRequestParams(): MutableMap<String, Any?> {
        return NetworkUtils.getRequestMap().apply {
            loginParams.run {
                when(requestType){
                    RequestType.LOGIN -> {
                        put("password", password)
                        put("exInfo",exInfo)
                    }
                    RequestType.REGISTER,RequestType.SILENT_LOGIN -> {
                        put("password", password)
                        put("accountType", accountType)
                        // Null thirdPartyId and unionid fall back to the account. For example, a
                        // silent login for account "guest1" sends both as "guest1".
                        put("thirdPartyId", thirdPartyId ?: account)
                        put("thirdToken", thirdToken ?: "")
                        put("unionId", unionid ?: account)
                        put("email", email)
                        put("telephone", telephone)
                        put("userChannel", 0)
                        put("exInfo",exInfo)
                    }
                    // Token login sends the user id and stored token, and no password.
                    RequestType.TOKEN -> {
                        put("userId", userId)
                        put("sdkLoginToken", autoLoginToken)
                    }
                    else -> {
                        put("password", password)
                        put("exInfo",exInfo)
                    }
                }
            }
            // Put last, so userName is the account for every type and overwrites any userName
            // already in the map.
            put("userName", loginParams.account)
        }
    }
}
