/*
 * Lets a signed-in user change their password from inside an SDK dialog. onCreate sets up the
 * three password fields and the confirm button, then calls onRefresh to clear them. A click runs
 * changePassword, which drops repeated taps and validates the input through checkInput. It then
 * sends the MD5 of the new password to UserRepository. On success the returned UserInfo is stored
 * and the fragment navigates back.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.method.DialerKeyListener
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.util.EncryptUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.user.data.repository.UserRepository
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * userInfo is the account being changed; its password is compared with the MD5 of the typed old
 * password, and the same object is passed to the repository call.
 */
class ChangePwdFragment(dialog: BaseDialog<*>, private val userInfo: UserInfo) : SDKFragment(dialog) {

    private lateinit var mOldPswEt: EditText
    private lateinit var mNewPswEt: EditText
    private lateinit var mCheckNewPswEt: EditText
    private lateinit var mConfirmChangePswBtn: Button

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(this.context, "r7_content_change_psw"), null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)

        mOldPswEt = getView(view, "edit_input_old_psw")
        // The old-password field gets only a password input type and masking, with no key
        // listener, so unlike the two new-password fields it accepts any character.
        mOldPswEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // The typeface is set after the password input type so the field uses the default font
        // instead of the monospace face Android applies to password inputs.
        mOldPswEt.typeface = Typeface.DEFAULT
        mOldPswEt.transformationMethod = PasswordTransformationMethod()

        mNewPswEt = getView(view, "edit_input_new_psw")
        mNewPswEt.typeface = Typeface.DEFAULT
        mNewPswEt.transformationMethod = PasswordTransformationMethod()
        // The DialerKeyListener subclass only filters keystrokes: getAcceptedChars limits typing
        // to AccountUtils.PASSWORD_ACCEPTED_CHARS, and getInputType reports a text password type
        // instead of the dialer's phone type.
        mNewPswEt.keyListener = object : DialerKeyListener() {
            override fun getInputType(): Int {
                return InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }

            override fun getAcceptedChars(): CharArray {
                return AccountUtils.PASSWORD_ACCEPTED_CHARS
            }
        }

        mCheckNewPswEt = getView(view, "edit_re_input_new_psw")
        mCheckNewPswEt.typeface = Typeface.DEFAULT
        mCheckNewPswEt.transformationMethod = PasswordTransformationMethod()
        mCheckNewPswEt.keyListener = object : DialerKeyListener() {
            override fun getInputType(): Int {
                return InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }

            override fun getAcceptedChars(): CharArray {
                return AccountUtils.PASSWORD_ACCEPTED_CHARS
            }
        }

        mConfirmChangePswBtn = getView(view, "btn_confirm_change")
        mConfirmChangePswBtn.setOnClickListener { changePassword() }

        // onRefresh clears all three fields, so it may only run after the lateinit fields above
        // are assigned; calling it earlier would throw.
        onRefresh()
    }

    override fun getTitle(): String = ResourceUtils.getString("txt_change_psw")

    override fun onRefresh() {
        super.onRefresh()
        mOldPswEt.setText("")
        mNewPswEt.setText("")
        mCheckNewPswEt.setText("")
    }

    private fun changePassword() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        // The fields are read as Editables and turned into strings only for hashing; the request
        // is given the MD5 of the new password rather than the typed text.
        val newPsw = mNewPswEt.text
        val oldPsw = mOldPswEt.text
        val surePsw = mCheckNewPswEt.text
        if (!checkInput(oldPsw, newPsw, surePsw)) {
            return
        }

        val loadingDialog = LoadingDialog(dialog.activity)
        UserRepository.changePassword(
            loadingDialog,
            userInfo,
            EncryptUtils.md5(newPsw.toString()),
            object : InnerCallback<UserInfo> {

                // The returned user is stored through UserManagerImpl before leaving the screen;
                // this fragment's own userInfo is not replaced.
                override fun onSucceed(data: UserInfo) {
                    UserManagerImpl.update(data)
                    R7Toast.initToast(context, ResourceUtils.getString("psw_change_success"))
                    backFragment()
                }

                override fun onFailed(code: Int, message: String?) {
                    // The error text is looked up by code, so code 1002 gives the resource key
                    // net_error_1002; message is ignored and the fields keep their input.
                    R7Toast.initToast(context, ResourceUtils.getString("net_error_$code"))
                }
            })
    }

    /**
     * Checks run in order and stop at the first failure: the MD5 of the old input must equal
     * userInfo.password, then AccountUtils must accept the new password, then the confirmation
     * must match it. Only the old-password mismatch shows a toast here; any feedback for the other
     * two is left to AccountUtils.
     */
    private fun checkInput(oldPwd: Editable?, newPwd: Editable?, confirmPsw: Editable?): Boolean {
        if (userInfo.password != EncryptUtils.md5(oldPwd?.toString())) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_password_error"))
            return false
        }
        if (!AccountUtils.passwordInvalidate(context, newPwd)) {
            return false
        }
        if (!AccountUtils.confirmPassword(context, newPwd, confirmPsw)) {
            return false
        }
        return true
    }

}
