/*
 * Serializable wrapper around a single nullable email, null by default.
 */
package com.renlara.sdk.overseas.user.entity

import java.io.Serializable

data class EmailEntity(
    val email: String? = null
) : Serializable
