/*
 * Builds a registration form from an inflated layout with one account field and two password
 * fields. Every edit is copied into the public data object, so callers can read the current
 * account, password and confirmation at any time. Each field limits which characters can be typed
 * through a key listener backed by AccountUtils, and reports its current text to
 * focusChangeListener when focus changes. Each password field has its own tap area that appears
 * only while the field has text and switches it between masked and plain display, with a checkbox
 * holding that state. setLoginParams can prefill fields, and because it uses setText, the same
 * watchers update data and the toggles.
 */
package com.renlara.sdk.overseas.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DialerKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.util.AccountUtils

/**
 * Description: 帐号注册控件
 */
class RegisterView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private val etAccount: EditText
    private val passwordCheckView: CheckBox
    private val passwordCheckLayout: FrameLayout
    private val etPassword: EditText
    private val passwordConfirmCheckView: CheckBox
    private val passwordConfirmCheckLayout: FrameLayout
    private val etConfirmPassword: EditText
    // Written by the text watchers on every edit, so it holds the latest text of each field. The
    // watchers read this property at event time, so if a new object is assigned, later edits go
    // into it, but it does not receive the text already in the fields.
    var data = RegisterData()

    // Prefills the form from saved parameters. A null argument, or an empty account or password,
    // leaves that field untouched. A value is written only when the matching AccountUtils check
    // returns true, and each setText fires that field's watcher, so data and the toggle visibility
    // follow as if the user had typed it.
    fun setLoginParams(loginParams: LoginParams?) {
        if (loginParams == null) {
            return
        }
        if (!TextUtils.isEmpty(loginParams.account)) {
            if (AccountUtils.accountInvalidate(context, loginParams.account)) {
                etAccount.setText(loginParams.account)
            }
        }
        if (!TextUtils.isEmpty(loginParams.pwd)) {
            if (AccountUtils.passwordInvalidate(context, loginParams.pwd)) {
                etPassword.setText(loginParams.pwd)
            }
        }
    }

    // Set by the host to receive field text when focus changes; while it is null, focus changes
    // are ignored. It may be set after construction because the listeners read it only when an
    // event fires.
    var focusChangeListener: OnRegisterFocusChangeListener? = null

    init {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children; ResourceUtils resolves each id by name at run time.
        inflate(context, ResourceUtils.getLayoutId("r7_view_register"), this)
        etAccount =
            findViewById<EditText>(ResourceUtils.getId("edit_account")).apply {
                // Fires both when focus is gained and when it is lost, since hasFocus is not
                // checked, and passes the text as it is at that moment.
                onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
                    focusChangeListener?.accountFocusChangeListener(text?.toString())
                }
                // Only characters in ACCOUNT_ACCEPTED_CHARS can be typed. Overriding getInputType
                // reports a text keyboard instead of the phone type that DialerKeyListener reports
                // by default.
                keyListener =
                    object : DialerKeyListener() {
                        override fun getAcceptedChars(): CharArray {
                            return AccountUtils.ACCOUNT_ACCEPTED_CHARS
                        }

                        override fun getInputType(): Int {
                            return InputType.TYPE_CLASS_TEXT
                        }
                    }
                addTextChangedListener(
                    object : TextWatcher {
                        // Reads the field's own text rather than s; both hold the same content at
                        // this point.
                        override fun afterTextChanged(s: Editable?) {
                            data.account = text?.toString()
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {
                        }
                    })
            }
        passwordCheckView = findViewById<CheckBox>(ResourceUtils.getId("checkbox_password")).apply {
            // Starts unchecked to match the masked state given to the password field below;
            // inVisiblePassword flips it and chooses the display mode from it.
            isChecked = false
        }
        passwordCheckLayout =
            findViewById<FrameLayout>(ResourceUtils.getId("layout_psd_check")).apply {
                // Hidden until the password has text. INVISIBLE keeps its space in the layout, so
                // nothing shifts when it appears.
                visibility = View.INVISIBLE
                setOnClickListener {
                    inVisiblePassword()
                }
            }
        etPassword =
            findViewById<EditText>(ResourceUtils.getId("edit_pwd")).apply {
                typeface = Typeface.DEFAULT
                // Starts masked; the toggle later swaps between the shared getInstance objects.
                transformationMethod = PasswordTransformationMethod()
                onFocusChangeListener = OnFocusChangeListener { _, _ ->
                    focusChangeListener?.passwordFocusChangeListener(text?.toString())
                }
                // Same restriction as the account field but with PASSWORD_ACCEPTED_CHARS, and the
                // reported input type adds the password variation.
                keyListener =
                    object : DialerKeyListener() {
                        override fun getAcceptedChars(): CharArray {
                            return AccountUtils.PASSWORD_ACCEPTED_CHARS
                        }

                        override fun getInputType(): Int {
                            return InputType.TYPE_CLASS_TEXT or
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD
                        }
                    }
                addTextChangedListener(
                    object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            data.password = text?.toString()
                            // Shows the toggle only while the field is non-empty. For example,
                            // typing one character shows it and deleting back to empty hides it
                            // again. The checkbox state is kept while hidden, so the chosen
                            // display mode survives clearing the field.
                            if (!s.isNullOrEmpty()) {
                                passwordCheckLayout.visibility = View.VISIBLE
                            } else {
                                passwordCheckLayout.visibility = View.INVISIBLE
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {
                        }
                    })
            }
        passwordConfirmCheckView =
            findViewById<CheckBox>(ResourceUtils.getId("checkbox_confirm_password")).apply {
                // Set up like the password checkbox, but it tracks the confirmation field only, so
                // each field is shown or hidden independently.
                isChecked = false
            }
        passwordConfirmCheckLayout =
            findViewById<FrameLayout>(ResourceUtils.getId("layout_psd_confirm_check")).apply {
                visibility = View.INVISIBLE
                setOnClickListener {
                    inVisibleConfirmPassword()
                }
            }
        etConfirmPassword =
            findViewById<EditText>(ResourceUtils.getId("edit_confirm_pwd")).apply {
                typeface = Typeface.DEFAULT
                transformationMethod = PasswordTransformationMethod()
                onFocusChangeListener = OnFocusChangeListener { _, _ ->
                    focusChangeListener?.confirmPasswordFocusChangeListener(text?.toString())
                }
                keyListener =
                    object : DialerKeyListener() {
                        override fun getAcceptedChars(): CharArray {
                            return AccountUtils.PASSWORD_ACCEPTED_CHARS
                        }

                        override fun getInputType(): Int {
                            return InputType.TYPE_CLASS_TEXT or
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD
                        }
                    }
                addTextChangedListener(
                    object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // Same watcher as the password field, except it writes confirmPassword
                            // and drives its own toggle layout.
                            data.confirmPassword = text?.toString()
                            if (!s.isNullOrEmpty()) {
                                passwordConfirmCheckLayout.visibility = View.VISIBLE
                            } else {
                                passwordConfirmCheckLayout.visibility = View.INVISIBLE
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {
                        }
                    })
            }
    }

    // Flips the checkbox first and then reads it back, so the checkbox is the single record of
    // whether the password is shown.
    private fun inVisiblePassword() {
        passwordCheckView.isChecked = !passwordCheckView.isChecked
        if (passwordCheckView.isChecked) {
            // show password
            etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            // hide password
            etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Puts the cursor back at the end after swapping the transformation, for example at
        // position 8 for an 8-character password, so typing continues where it was.
        etPassword.setSelection(etPassword.text.length)
    }

    // Same toggle as inVisiblePassword, applied only to the confirmation field and its checkbox.
    private fun inVisibleConfirmPassword() {
        passwordConfirmCheckView.isChecked = !passwordConfirmCheckView.isChecked
        if (passwordConfirmCheckView.isChecked) {
            // show password
            etConfirmPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            // hide password
            etConfirmPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        etConfirmPassword.setSelection(etConfirmPassword.text.length)
    }
}
