/*
 * Second step of account deletion: it shows the app name and the account's email, lets the user
 * ask for a verification code sent to that email, and then submits the code they enter. getCode
 * and confirmDeleteAccount each call DeleteManager with a LoadingDialog, and each treats only a
 * non-null true data value as success; any other result shows an error dialog for the response
 * code. A successful send starts a countdown that keeps the code button disabled until the count
 * runs out. A successful confirm closes the open dialogs and shows a final notice whose button
 * sends the deletion email, logs out and reports success.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt.delete

import android.app.Activity
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renlara.sdk.common.util.AppUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.core.EvveNix
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * @description 注销账号-验证码（2/3）
 */
internal class DeleteAccountCheckCodeFragment(
    dialog: BaseDialog<*>,
    private val userInfo: UserInfo
) : SDKFragment(dialog) {

    override fun getTitle(): String {
        return ResourceUtils.getString("road7_text_user_delete_account_title")
    }

    /**
     * The layout is looked up by resource name at runtime and inflated with no parent.
     */
    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_delete_check_code"), null)
    }

    /**
     * editText and btnCode are lateinit fields set here, so the click handlers and the countdown
     * that use them can only work after onCreate has run.
     */
    override fun onCreate(ctView: View) {
        super.onCreate(ctView)

        val textApp = getView<TextView>(ctView, "text_game_view")
        val appName = AppUtils.getAppName()
        formatAppName(textApp, appName)

        setEmail(getView<TextView>(ctView, "text_email"), userInfo.email)

        editText = getView(ctView, "edit_code")
        btnCode = getView(ctView, "btn_get_code")
        btnCode.setOnClickListener { getCode() }

        val btnConfirm = getView<Button>(ctView, "btn_next")
        btnConfirm.setOnClickListener { confirmDeleteAccount() }
    }

    private fun formatAppName(text: TextView, appName: String) {
        val srcText = ResourceUtils.getString("road7_text_user_delete_2_text3")
        // The string resource holds the literal placeholder AAAA, which is replaced here by the
        // app name.
        val replaceText = srcText.replace("AAAA", appName)

        val color = ContextCompat.getColor(context, ResourceUtils.getColorId("r7_color_dark_blue1"))
        val spanStr = SpannableString(replaceText)
        // This finds the first occurrence of the app name. If the resource has no placeholder and
        // the name appears nowhere else, the result is -1 and the text is shown unstyled. An empty
        // name is found at index 0 and gives zero-length spans.
        val startInt = replaceText.indexOf(appName)
        if (startInt >= 0) {
            // Both spans cover the same range, so the name is drawn coloured and bold.
            spanStr.setSpan(ForegroundColorSpan(color), startInt, startInt + appName.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            spanStr.setSpan(StyleSpan(Typeface.BOLD), startInt, startInt + appName.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        text.text = spanStr
    }

    private fun setEmail(text: TextView, email: String?) {
        // A null or empty email leaves the view's layout text unchanged.
        if (!email.isNullOrEmpty()) {
            text.text = AccountUtils.formatEmail(email)
        }
    }

    private lateinit var editText: EditText
    private lateinit var btnCode: Button

    private fun getCode() {
        // A second tap within the double-click window is ignored, so no duplicate request is sent.
        if (CommonUtils.isDoubleClick()) {
            return
        }

        val email = userInfo.email
        // Without an email there is nowhere to send the code, so only a toast is shown.
        if (email.isNullOrEmpty()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_account_not_bind_email"))
            return
        }

        DeleteManager.getDeleteAccountCode(LoadingDialog(dialog.activity), userInfo.userId, email) {
            // data is cast to Boolean, and only true counts as success. False or null opens the
            // error dialog for it.code.
            if (it.data != null && it.data as Boolean) {
                R7Toast.initToast(context, ResourceUtils.getString("txt_send_success"))

                // The countdown starts only after the server confirms that the code was sent.
                startConfirmCountdown()
            } else {
                val activity = dialog.activity
                AlertDialogUtils.createAndShowErrorDialog(activity, it.code)
            }
        }
    }

    private fun confirmDeleteAccount() {
        if (CommonUtils.isDoubleClick()) {
            return
        }

        val verificationCode = editText.text?.toString()
        // An empty input is rejected locally. The text is not trimmed, so any whitespace is sent
        // as typed.
        if (verificationCode.isNullOrEmpty()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_hint_vifery"))
            return
        }

        DeleteManager.confirmDeleteAccount(LoadingDialog(dialog.activity), userInfo.userId, verificationCode) {
            if (it.data != null && it.data as Boolean) {
                confirmDialog(dialog.activity)
            } else {
                val activity = dialog.activity
                AlertDialogUtils.createAndShowErrorDialog(activity, it.code)
            }
        }
    }

    /**
     * The runnable is built once and reused, and it shares currentCountTime with
     * resetConfirmCountdown.
     */
    private var runnable: Runnable? = null
    private var currentCountTime = 60

    /**
     * 60秒时间
     */
    private fun startConfirmCountdown() {
        // Each tick shows the remaining seconds, reposts itself after 1000 ms and then decrements.
        // The button reads (60s), (59s) and so on down to (1s); on the tick where the count is 0
        // it resets instead. A tick stops silently if the context or handler is gone.
        if (runnable == null) {
            runnable = object : Runnable {
                override fun run() {
                    if (context == null) {
                        return
                    }
                    if (handler == null) {
                        return
                    }
                    if (currentCountTime > 0) {
                        // 更新按钮
                        btnCode.text = "($currentCountTime" + "s)"
                        handler?.postDelayed(this, 1000)
                    } else {
                        // Returning before the decrement keeps the count at the 60 that the reset
                        // has just set.
                        resetConfirmCountdown()
                        return
                    }
                    currentCountTime--
                }
            }
        }
        // The first tick runs right away rather than after a one-second delay.
        handler?.post(runnable!!)
        // 点击后，设置按钮不可用
        btnCode.isEnabled = false
    }

    private fun resetConfirmCountdown() {
        //重置runnable
        if (runnable != null) {
            // Removing pending callbacks stops the tick loop.
            handler?.removeCallbacks(runnable!!)
        }
        // The count is restored so the next countdown starts again from 60.
        currentCountTime = 60
        btnCode.isEnabled = true
        btnCode.text = ResourceUtils.getString("road7_text_user_delete_2_getcode1")
    }

    private fun confirmDialog(activity: Activity) {
        // The dialogs currently open are closed before the final notice is shown.
        DialogManagerImpl.getInstance().close()

        val title = ResourceUtils.getString("road7_text_user_delete_3_text0")
        // The three message strings are joined with CRLF line breaks.
        val message = ResourceUtils.getString("road7_text_user_delete_3_text1") + "\r\n" +
                ResourceUtils.getString("road7_text_user_delete_3_text2") + "\r\n" +
                ResourceUtils.getString("road7_text_user_delete_3_text3")

        val btnText = ResourceUtils.getString("road7_text_user_delete_3_button0")

        AlertDialogUtils.createAndShowSingleBtnDialog(
            activity,
            title,
            message,
            btnText
        ) {
            // These run only when the user presses the notice's single button, in this order: the
            // deletion email, then logout, then the success notification.
            DeleteManager.sendDeleteEmail(userInfo.userId, userInfo.email!!)
            EvveNix.instance.logout(activity, false)
            DeleteManager.deleteAccountSuccess()
        }
    }

}
