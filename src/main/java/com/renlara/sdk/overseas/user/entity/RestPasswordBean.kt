/*
 * Holds a numeric user id and an email; stringUserId returns the id as decimal text.
 */
package com.renlara.sdk.overseas.user.entity

import java.io.Serializable

data class RestPasswordBean(val userId: Int, val email: String) : Serializable {
    fun stringUserId(): String {
        return userId.toString()
    }
}
