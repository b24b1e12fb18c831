/*
 * Validates the account and password a user types, and masks email addresses for display. Each
 * check stops at the first failure, shows a toast whose text is looked up by resource name, and
 * returns false, so callers only need the Boolean. The accepted-character arrays and input-type
 * constants are exposed to Java callers as @JvmField and const fields.
 */
package com.renlara.sdk.overseas.util

import android.content.Context
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import kotlin.jvm.JvmStatic

/**
 * 账户管理工具类
 */
object AccountUtils {
    const val ACCOUNT_INPUT_TYPE = 0x00000001// InputType.TYPE_CLASS_TEXT;//账号框输入类型
    const val PASSWORD_INPUT_TYPE = 0x00000081//InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD//密码框输入类型
    @JvmField
    val ACCOUNT_ACCEPTED_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()//账号允许输入的字符
    @JvmField
    val PASSWORD_ACCEPTED_CHARS =
        "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_+=()*&^%$#@!".toCharArray()//密码允许输入的字符

    /**
     * 区分设置打开方式
     */
    var showMainUI = false

    @JvmStatic
    fun checkAccountAndPassword(context: Context, account: CharSequence?, password: CharSequence?): Boolean {
        // Because of short-circuiting, an invalid account shows only the account toast and the
        // password is not examined.
        return accountInvalidate(context, account) && passwordInvalidate(context, password)
    }

    @JvmStatic
    fun confirmPassword(context: Context, password: CharSequence?, secondaryPassword: CharSequence?): Boolean {
        // Only the second entry's format is checked here, and the comparison runs only after that
        // check passes, so at most one toast appears.
        return (passwordInvalidate(context, secondaryPassword)
                && comparePassword(context, password, secondaryPassword))
    }

    fun accountInvalidate(context: Context, accountCharSequence: CharSequence?): Boolean {
        // Null and empty input are treated alike and get the hint text rather than the format
        // error.
        if (accountCharSequence == null || accountCharSequence.isEmpty()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_hint_account"))
            return false
        }
        //验证账号是否合法
        if (!CommonUtils.accountFormat(accountCharSequence.toString())) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_account_err"))
            return false
        }
        return true
    }

    @JvmStatic
    fun passwordInvalidate(context: Context, passwordCharSequence: CharSequence?): Boolean {
        if (passwordCharSequence == null || passwordCharSequence.isEmpty()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_hint_password"))
            return false
        }
        // Characters at or below space are stripped from both ends, so only the trimmed text
        // reaches passwordFormat. Input made only of whitespace passes the empty check but is then
        // checked as an empty string.
        val password = passwordCharSequence.toString().trim { it <= ' ' }
        //验证密码格式
        if (!CommonUtils.passwordFormat(password)) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_password_err"))
            return false
        }
        return true
    }

    private fun comparePassword(context: Context, password: CharSequence?, secondaryPassword: CharSequence?): Boolean {
        //判断两次密码是否一致
        if (password.toString() != secondaryPassword.toString()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_two_psw_unlike"))
            return false
        }

        return true
    }

    @JvmStatic
    fun formatEmail(baseEmail: String): String {
        val formatEmail = StringBuilder()
        // Input without an @ yields an empty string.
        if (baseEmail.contains("@")) {
            val emailTemp = baseEmail.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val first_email = emailTemp[0]
            formatEmail.append(first_email.substring(0, 1)).append("*****")
                    .append(
                            first_email.substring(first_email.length - 1)
                    ).append("@").append(emailTemp[1])
        }
        return formatEmail.toString()
    }

}
