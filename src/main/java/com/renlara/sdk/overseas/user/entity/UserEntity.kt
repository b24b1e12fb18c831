package com.renlara.sdk.overseas.user.entity

import java.io.Serializable

/**
 * The login reply: the account and the session token.
 */
data class UserEntity(
    var data: UserInfo = UserInfo(),
    var token: String? = null
) : Serializable
