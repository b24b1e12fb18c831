/*
 * Holds the three register form inputs, each null until set.
 */
package com.renlara.sdk.overseas.ui.widget

data class RegisterData(
    /**账号**/
    var account: String?=null,
    /*密码*/
    var password: String?=null,
    /*确认密码*/
    var confirmPassword: String?=null
)
