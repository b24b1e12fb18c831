/*
 * First step of password recovery: the user enters an account, which is checked through
 * ForgetPasswordManager. A result with data brings NewPasswordDialog to the front, passing it the
 * account and the returned RestPasswordBean; a result without data shows an error dialog whose
 * message depends on the response code. onRefresh clears the account field.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt.forget

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.dialog.NewPasswordDialog
import com.renlara.sdk.overseas.user.entity.RestPasswordBean
import com.renlara.sdk.overseas.user.forgetpassword.ForgetPasswordManager
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * @description 找回密码
 */
internal class ForgetPwdFragment(baseDialog: BaseDialog<*>) : SDKFragment(baseDialog) {

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_forget_password"), null)
    }

    override fun onCreate(ctView: View) {
        super.onCreate(ctView)

        this.etAccount = getView(ctView, "edit_acc")
        // This sets the field to plain text input, overriding whatever input type the layout
        // declares.
        this.etAccount.inputType = InputType.TYPE_CLASS_TEXT

        getView<Button>(ctView, "btn_confirm").setOnClickListener { forgetPasswordCheckAccount() }
    }

    override fun onRefresh() {
        this.etAccount.setText("")
    }

    private lateinit var etAccount: EditText

    private fun forgetPasswordCheckAccount() {
        if (CommonUtils.isDoubleClick()) {
            return
        }

        val account = this.etAccount.text?.toString()
        // Null, empty or whitespace-only input is rejected with a toast. Accepted input is passed
        // on untrimmed.
        if (account.isNullOrBlank()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_hint_account"))
            return
        }

        ForgetPasswordManager.preCheckAccount(dialog.activity, account) {
            if (it.data != null) {
                // Any non-null data is assumed to be a RestPasswordBean, and the cast fails
                // otherwise.
                val bean = it.data as RestPasswordBean
                DialogManagerImpl.getInstance().front(NewPasswordDialog(dialog.activity, account, bean))
            } else {
                // The message key is built from the response code. For example, code 1001 looks up
                // the string net_error_1001.
                AlertDialogUtils.createAndShowSingleBtnDialog(
                    dialog.activity,
                    ResourceUtils.getString("txt_send_fail"),
                    ResourceUtils.getString("net_error_" + it.code),
                    ResourceUtils.getString("txt_confirm")
                )
            }
        }
    }

}
