/*
 * Serializable holder for one binding entry; the strings default to null and both numbers to 0.
 */
package com.renlara.sdk.overseas.user.entity

import java.io.Serializable

data class BindMsgBean(
    val thirdPartyId: String? = null,
    val userName: String? = null,
    val accountType: Int = 0,
    val bind: Int = 0
) : Serializable
