/*
 * Serializable pair of nullable agreement and conditions strings, both null by default.
 */
package com.renlara.sdk.overseas.user.entity

import java.io.Serializable

data class DeleteAccountLinkBean(
    val agreement: String? = null,
    val conditions: String? = null
) : Serializable
