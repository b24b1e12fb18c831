package com.renlara.sdk.overseas.user.entity

import java.io.Serializable

/**
 * The login methods of the channel (string pg_login_method), in the order shown.
 */
data class LoginTypeEntity(
    val bottom: List<String> = emptyList()
) : Serializable
