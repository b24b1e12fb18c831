/*
 * Holds one user's account, login and binding fields in a mutable Serializable data class; every
 * property has a default, so an instance can be built without arguments and filled in later.
 */
package com.renlara.sdk.overseas.user.entity

import java.io.Serializable

data class UserInfo(
        var appId: Int = 0,
        var userId: Int = 0,
        var userName: String? = null,
        var pwd: String? = null,
        var password: String = "",
        var accountType: Int = 0,
        var sdkLoginToken: String? = null,
        var userType: Int = 0,
        var emailValid: Int = 0,
        var thirdPartyId: String? = null,
        var gameUserId: String? = null,
        var email: String? = null,
        var telephone: String? = null,
        var nickName: String? = null,
        var clientDate: String = "",
        var sdkBindToken: String? = null,
        var sdkToken: String? = null,
        var token: String? = null,
        var firstLogin: Int = 0, //是否首次登录游戏
        var binds: String? = null,
) : Serializable {

    /**
     * Replaces the generated data-class listing with Any's class-name-and-hash text, so no field
     * values appear in the string.
     */
    override fun toString(): String {
        return super.toString()
    }
}
