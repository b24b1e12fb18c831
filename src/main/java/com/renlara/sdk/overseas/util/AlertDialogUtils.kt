/*
 * Builds and immediately shows AlertDialog instances with one or two buttons, and wires optional
 * Kotlin lambdas to the button listeners. Both error variants resolve a localized title and
 * confirm label, build the message, and then call the single-button method, so every single-button
 * dialog here is built the same way.
 */
package com.renlara.sdk.overseas.util

import android.app.Activity
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.ui.AlertDialog
import kotlin.jvm.JvmStatic

/**
 * 提示框工具类
 */
object AlertDialogUtils {
    /**
     * 创建单按钮确定提示框并show
     */
    @JvmStatic
    fun createAndShowSingleBtnDialog(activity: Activity, title: String, description: String, confirmStr: String, confirm: (() -> Unit)? = null) {
        // The cancel button is hidden, which leaves confirm as the only button.
        AlertDialog.Builder(activity)
            .title(title)
            .describe(description)
            .isCancelBtnVisible(false)
            .confirmText(confirmStr)
            .confirmClickListener {
                // When the callback is null, this listener does nothing.
                confirm?.invoke()
            }.build().show()
    }

    /**
     * 创建双按钮确定提示框并show
     */
    @JvmStatic
    fun createAndShowDoubleBtnDialog(
        activity: Activity, title: String, description: String,
        cancelStr: String,
        confirmStr: String,
        cancel: (() -> Unit)? = null,
        confirm: (() -> Unit)? = null
    ) {
        AlertDialog.Builder(activity)
            .title(title)
            .describe(description)
            .cancelText(cancelStr)
            .cancelClickListener {
                cancel?.invoke()
            }
            .confirmText(confirmStr)
            .confirmClickListener {
                confirm?.invoke()
            }.build().show()
    }

    /**
     * 创建错误提示框并show(单按钮确定)
     */
    @JvmStatic
    fun createAndShowErrorDialog(activity: Activity, code: Int, confirm: (() -> Unit)? = null) {
        // The text key is derived from the code. For example, code 1001 looks up net_error_1001,
        // and the description reads as that message followed by (1001).
        val message = ResourceUtils.getString("net_error_$code")
        val title: String = ResourceUtils.getString("txt_warn")
        val description: String = "$message($code)"
        val confirmStr: String = ResourceUtils.getString("txt_confirm")
        createAndShowSingleBtnDialog(activity, title, description, confirmStr, confirm)
    }

    /**
     * 创建错误提示框并show(单按钮确定)
     */
    @JvmStatic
    fun createAndShowErrorDialog(activity: Activity, message: String, confirm: (() -> Unit)? = null) {
        // Uses the same title and button label as the code overload, but shows the caller's
        // message as is, with no code appended.
        val title: String = ResourceUtils.getString("txt_warn")
        val confirmStr: String = ResourceUtils.getString("txt_confirm")
        createAndShowSingleBtnDialog(activity, title, message, confirmStr, confirm)
    }
}
