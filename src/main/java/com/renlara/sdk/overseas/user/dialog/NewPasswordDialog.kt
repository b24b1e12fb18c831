/*
 * Runs the second step of a password reset. It shows the security email, requests a verification
 * code with a 20-second resend countdown, takes a new password and its confirmation with show/hide
 * toggles, and submits them. init wires every view to the private handlers. getForgetPasswordCode
 * starts the countdown on success; resetNewPassword, back and the countdown's own last tick all
 * stop it through resetConfirmCountdown. The countdown state in runnable, currentCountTime and
 * btnCode is shared by these methods and only touched through the main-looper handler.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.DialerKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.util.EncryptUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.RestPasswordBean
import com.renlara.sdk.overseas.user.forgetpassword.ForgetPasswordManager
import com.renlara.sdk.overseas.user.login.LoginManager
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * account is used only to log in automatically after a successful reset, while restPasswordBean
 * supplies the shown email and the user id sent with both server requests.
 */
class NewPasswordDialog(context: Activity, private val account: String, private val restPasswordBean: RestPasswordBean) : BaseDialog<Nothing>(context) {

    /**
     * Bound to the main looper, so countdown ticks can update btnCode from the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private lateinit var btnCode: Button

    private lateinit var editText: EditText
    private lateinit var pwdEditText: EditText
    private lateinit var pwdCheckLayout: FrameLayout
    private lateinit var pwdCheckView: CheckBox
    private lateinit var pwdConfirmEditText: EditText
    private lateinit var pwdConfirmCheckLayout: FrameLayout
    private lateinit var pwdConfirmCheckView: CheckBox
    /**
     * Built on the first successful code request and reused afterwards; stays null until then.
     */
    private var runnable: Runnable? = null
    /**
     * Seconds left before a new code may be requested; resetConfirmCountdown restores it to 20.
     */
    private var currentCountTime: Int = 20

    override fun getLayoutName(): String = "r7_dialog_new_password"

    /**
     * The text watchers below read pwdCheckLayout and pwdConfirmCheckLayout, which are assigned
     * later in this method, so they depend on no text change arriving before init returns.
     */
    override fun init() {
        (getView("img_logo") as ImageView).apply {
            setImageResource(
                ResourceUtils.getMipmapId(activity, "r7_img_logo")
            )
            visibility = View.VISIBLE
        }

        (getView<View>("img_back")).apply {
            visibility = View.VISIBLE
            setOnClickListener { back() }
        }
        getView<View>("txt_title").visibility = View.GONE
        getView<View>("img_close").visibility = View.GONE

        setEmail(getView("tv_email") as TextView, restPasswordBean.email)

        editText = getView("edit_code") as EditText
        btnCode = getView("btn_get_code") as Button
        btnCode.setOnClickListener { getForgetPasswordCode() }

        (getView ("edit_pwd") as EditText).apply {
            typeface = Typeface.DEFAULT
            transformationMethod = PasswordTransformationMethod()
            // Restricts typed characters to AccountUtils.PASSWORD_ACCEPTED_CHARS while reporting a
            // text-password input type.
            keyListener = object : DialerKeyListener() {
                override fun getInputType(): Int {
                    return InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                override fun getAcceptedChars(): CharArray {
                    return AccountUtils.PASSWORD_ACCEPTED_CHARS
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The show/hide toggle appears only while the field holds text and hides again
                    // when it is cleared.
                    pwdCheckLayout.visibility = if (s.isNullOrEmpty()){
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
            pwdEditText = this
        }

        (getView("checkbox_password") as CheckBox).apply {
            // Unchecked means masked, matching the PasswordTransformationMethod set on the field.
            isChecked = false
            pwdCheckView = this
        }

        (getView("layout_psd_check") as FrameLayout) .apply {
            visibility = View.INVISIBLE
            // Clicks land on the surrounding layout, and inVisiblePassword flips the checkbox
            // itself.
            setOnClickListener { inVisiblePassword() }
            pwdCheckLayout = this
        }

        (getView ("edit_confirm_pwd") as EditText).apply {
            typeface = Typeface.DEFAULT
            transformationMethod = PasswordTransformationMethod()
            keyListener = object : DialerKeyListener() {
                override fun getInputType(): Int {
                    return InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                override fun getAcceptedChars(): CharArray {
                    return AccountUtils.PASSWORD_ACCEPTED_CHARS
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    pwdConfirmCheckLayout.visibility = if (s.isNullOrEmpty()){
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
            pwdConfirmEditText = this
        }

        (getView("checkbox_confirm_password") as CheckBox).apply {
            isChecked = false
            pwdConfirmCheckView = this
        }

        (getView("layout_psd_confirm_check") as FrameLayout) .apply {
            visibility = View.INVISIBLE
            setOnClickListener { inVisibleConfirmPassword() }
            pwdConfirmCheckLayout = this
        }

        (getView("btn_email_confirm") as Button) .apply {
            setOnClickListener {
                resetNewPassword()
            }
        }
    }

    /**
     * Stops the countdown first, so no queued tick keeps running after the dialog is left.
     */
    override fun back() {
        resetConfirmCountdown()
        DialogManagerImpl.getInstance().back()
    }

    private fun setEmail(textView: TextView, email: String) {
        // The resource string is a format template, and the email is inserted into it.
        var text = ResourceUtils.getString("road7_text_security_email_tips")
        text = String.format(text, email)


        val spannable = SpannableString(text)
        // 设置指定位置文字的颜色
        val start = text!!.indexOf(email)
        if (start >= 0) {
            val colorSpan =
                ForegroundColorSpan(ContextCompat.getColor(context, ResourceUtils.getColorId("r7_color_dark_blue1")))
            spannable.setSpan(
                colorSpan,
                start,
                start + email.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = spannable
    }

    private fun getForgetPasswordCode() {
        // 防止重复点击
        if (CommonUtils.isDoubleClick() ) {
            return
        }

        ForgetPasswordManager.getForgetPasswordCode(activity, restPasswordBean.stringUserId()) {
            when{
                // Only a result whose data is exactly true counts as success; false or null shows
                // an error dialog for the returned code.
                it.data == true -> {
                    R7Toast.initToast(context, ResourceUtils.getString("txt_send_success"))
                    startConfirmCountdown()
                }
                else -> AlertDialogUtils.createAndShowErrorDialog(activity, it.code)
            }
        }

    }

    private fun inVisiblePassword() {
        // The checkbox is toggled here because the click comes from its layout; checked shows the
        // password in plain text.
        pwdCheckView.isChecked = !pwdCheckView.isChecked
        if (pwdCheckView.isChecked) {
            pwdEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            pwdEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text.
        pwdEditText.setSelection(pwdEditText.text.length)
    }

    private fun inVisibleConfirmPassword() {
        pwdConfirmCheckView.isChecked = !pwdConfirmCheckView.isChecked
        if (pwdConfirmCheckView.isChecked) {
            pwdConfirmEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            pwdConfirmEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        pwdConfirmEditText.setSelection(pwdConfirmEditText.text.length)
    }

    private fun resetNewPassword(){
        if (CommonUtils.isDoubleClick() ) {
            return
        }

        // Fields are checked in order: code, new password, then confirmation. The first empty one
        // shows a toast and stops the submission.
        val code = editText.text?.toString()
        if (code.isNullOrEmpty()){
            R7Toast.initToast(context, ResourceUtils.getString("txt_hint_vifery"))
            return
        }

        val newPwd = pwdEditText.text
        if (newPwd.isNullOrEmpty()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_input_new_psw"))
            return
        }

        val confirmPwd = pwdConfirmEditText.text
        if (confirmPwd.isNullOrEmpty()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_input_new_psw_again"))
            return
        }

        // Submission stops if either check returns false. Any message is left to AccountUtils,
        // since nothing is shown here.
        if (!AccountUtils.passwordInvalidate(context, newPwd) || !AccountUtils.confirmPassword(context, newPwd, confirmPwd)) {
            return
        }

        // The server receives the MD5 hash of the new password, not the typed text.
        ForgetPasswordManager.resetNewPassword(activity, restPasswordBean.stringUserId(), code, EncryptUtils.md5(newPwd.toString())) {
            when{
                it.data == true -> {
                    // Stops the countdown before handing over to the login flow.
                    resetConfirmCountdown()

                    // The login carries both the raw password and its MD5 hash.
                    LoginManager.showProgressDialog(
                        activity, Result(
                            LoginParams(RequestType.LOGIN).apply {
                                setAccount(this@NewPasswordDialog.account)
                                // 1: email account, 0: normal account
                                setAccountType(if (CommonUtils.emailFormat(this@NewPasswordDialog.account)) 1 else 0)
                                setPwd(newPwd.toString())
                                setPassword(EncryptUtils.md5(newPwd.toString()))
                            }
                        )
                    )
                }
                else -> AlertDialogUtils.createAndShowErrorDialog(activity, it.code)
            }
        }
    }

    /**
     * Each tick shows the current count, schedules the next tick in one second, then decrements.
     * The button reads "(20s)" down to "(1s)", and the tick after that resets it. That takes about
     * 20 seconds in all.
     */
    private fun startConfirmCountdown() {
        if (runnable == null) {
            runnable = object : Runnable {
                override fun run() {
                    // A tick that runs with no activity ends there and does not reschedule.
                    if (activity == null) {
                        return
                    }
                    if (currentCountTime > 0) {
                        btnCode .text = "($currentCountTime" + "s)"
                        handler.postDelayed(this, 1000L)
                        currentCountTime--
                    } else {
                        resetConfirmCountdown()
                    }
                }
            }
        }
        // Posts the first tick at once, without waiting a second.
        handler.post(runnable!!)

        // Disabling the button keeps it from starting a second tick chain while one is running.
        btnCode.isEnabled = false
    }

    /**
     * The runnable itself is kept, so a later startConfirmCountdown reuses it.
     */
    private fun resetConfirmCountdown() {
        if (runnable != null) {
            // Drops the pending tick so the chain stops; without it the countdown would keep going
            // alongside the restored label.
            handler.removeCallbacks(runnable!!)
        }
        currentCountTime = 20
        btnCode.isEnabled = true
        btnCode.text = ResourceUtils.getString("txt_get_vifery")
    }

}
