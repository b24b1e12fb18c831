/*
 * Lets a user bind an email address to their account: they type an address, request a verification
 * code, then enter the code and confirm. Tapping the get-code button checks the address, sends the
 * request through UserRepository and at once starts a 60-second countdown that keeps the button
 * disabled. If sending fails, the countdown is reset. Confirming checks both fields, then on
 * success logs a bind event, stores the returned user and returns to the previous fragment. The
 * countdown state (currentCountTime and runnable) is shared by the start, reset and onDestroy
 * paths, and ticks run on the inherited handler.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.event.RDataLogManager
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.user.data.repository.UserRepository
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * @Description: 绑定邮箱页面
 *
 */
internal class SafeSettingFragment(dialog: BaseDialog<*>, private val userInfo: UserInfo) : SDKFragment(dialog) {

    private lateinit var editEmail: EditText
    private lateinit var editEmailCode: EditText
    private lateinit var btnGetCode: Button
    private lateinit var btnEmailConfirm: Button
    /**
     * Seconds left before the code can be requested again; resetConfirmCountdown sets it back to
     * 60.
     */
    private var currentCountTime = 60
    /**
     * Built on the first countdown and then reused, so resetConfirmCountdown and onDestroy can
     * remove this same instance from the handler.
     */
    private var runnable: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(getContext(),"r7_content_safe_setting"), null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        editEmail = getView(view, "edit_email") as EditText
        editEmailCode = getView(view, "edit_code") as EditText
        btnGetCode = getView(view, "btn_get_code") as Button
        btnGetCode.setOnClickListener { onSendCode() }
        btnEmailConfirm = getView(view, "btn_email_confirm") as Button
        btnEmailConfirm.text = ResourceUtils.getString("txt_confirm")
        btnEmailConfirm.setOnClickListener { safeSetting() }
        onRefresh()
    }

    override fun getTitle(): String {
        return  ResourceUtils.getString("txt_title_bind_email")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks so the runnable stops rescheduling itself after the fragment is
        // destroyed.
        runnable?.run { handler?.removeCallbacks(this) }
    }

    private fun onSendCode() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        val email = editEmail.text
        // An empty or malformed address only shows a toast, and no request is sent.
        if (email.isNullOrEmpty() or !CommonUtils.emailFormat(email.toString())) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_input_valid_email"))
            return
        }
        UserRepository.sendEmailCode(LoadingDialog(dialog.activity),userInfo,email.toString(),object :InnerCallback<Void>{
            override fun onSucceed(data: Void?) {
                AlertDialogUtils.createAndShowSingleBtnDialog(dialog.activity, ResourceUtils.getString("txt_send_success"), ResourceUtils.getString("txt_bind_sent_tip2"), ResourceUtils.getString("txt_confirm"))
            }

            override fun onFailed(code: Int, message: String?) {
                // The message key is built from the error code, so code 1002 looks up
                // "net_error_1002".
                AlertDialogUtils.createAndShowSingleBtnDialog(dialog.activity, ResourceUtils.getString("txt_send_fail"), ResourceUtils.getString("net_error_$code"), ResourceUtils.getString("txt_confirm"))
                // Re-enables the button straight away so the user can retry without waiting out
                // the countdown.
                resetConfirmCountdown()
            }
        })
        // Runs as soon as the request is issued, not when its callback arrives, so the button is
        // disabled while the request is in flight.
        startConfirmCountdown()
    }

    private fun safeSetting() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        val email = editEmail.text
        if (email.isNullOrEmpty() or !CommonUtils.emailFormat(email.toString())) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_input_valid_email"))
            return
        }
        val emailCode = editEmailCode.text
        if (emailCode.isNullOrEmpty()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_hint_vifery"))
            return
        }
        UserRepository.safeSetting(LoadingDialog(dialog.activity),userInfo,email.toString(),emailCode.toString(),object :InnerCallback<UserInfo>{
            override fun onSucceed(data: UserInfo) {
                // In order, the success path logs the bind, saves the updated user, shows a toast,
                // then navigates back.
                RDataLogManager.bindEvent(email.toString())
                UserManagerImpl.update(data)
                R7Toast.initToast(context, ResourceUtils.getString("txt_account_bind_success"))
                backFragment()
            }

            override fun onFailed(code: Int, message: String?) {
                R7Toast.initToast(context, ResourceUtils.getString("net_error_$code"))
            }
        })

    }

    /**
     * Start the resend countdown on the get-code button.
     */
    private fun startConfirmCountdown() {
        if (runnable == null) {
            runnable = object : Runnable {
                override fun run() {
                    // Once the context or handler is gone, the tick ends without posting the next
                    // one.
                    if (context == null) return
                    if (handler == null) return
                    // With the count starting at 60, the labels run "(60s)" down to "(1s)", one
                    // per second. The tick after that sees 0 and resets the button.
                    if (currentCountTime > 0) {
                        btnGetCode.text = "($currentCountTime" + "s" + ")"
                        handler?.postDelayed(this, 1000)
                    } else {
                        resetConfirmCountdown()
                        return
                    }
                    currentCountTime--
                }
            }
        }
        // Posts the first tick at once, so the label changes without a one-second delay.
        runnable?.run { handler?.post(this) }
        btnGetCode.isEnabled = false
    }

    /**
     * Reset the resend countdown on the get-code button.
     */
    private fun resetConfirmCountdown() {
        // Removes every pending post of this runnable, which stops the chain of one-second
        // reschedules.
        runnable?.run { handler?.removeCallbacks(this) }
        currentCountTime = 60
        btnGetCode.isEnabled = true
        btnGetCode.text = ResourceUtils.getString("txt_get_vifery")
    }

}
