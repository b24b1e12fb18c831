package com.renlara.sdk.overseas.ui.widget

/**
 * Each callback receives that field's current text, or null when the field has none.
 */
interface OnRegisterFocusChangeListener {
    /**
     * 账号框焦点改变监听
     */
    fun accountFocusChangeListener(account:String?)

    /**
     * 密码框焦点改变监听
     */
    fun passwordFocusChangeListener(password:String?)

    /**
     * 确认密码框焦点改变监听
     */
    fun confirmPasswordFocusChangeListener(confirmPassword:String?)
}
