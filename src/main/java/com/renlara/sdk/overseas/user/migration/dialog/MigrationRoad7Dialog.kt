/*
 * Collects a new Road7 account and password for migrating oldAccount and returns them through the
 * dialog's callback; it sends no request itself. init sets up the header with the logo and back
 * button visible, and the title and close button hidden. It also wires the agreement links and the
 * register button. On submit, the agreement is checked first, then the account and password, then
 * the password confirmation, and the first failing check stops the flow. Back closes the dialog
 * and reports a cancel result instead.
 */
package com.renlara.sdk.overseas.user.migration.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.EncryptUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.widget.AgreementView
import com.renlara.sdk.overseas.ui.widget.RegisterView
import com.renlara.sdk.overseas.user.migration.bean.MigrationParams
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.AgreementUtils
import com.renlara.sdk.overseas.util.FlagUtils

/**
 * @description  Road7 账号迁移
 */
class MigrationRoad7Dialog(activity: Activity, private val oldAccount: String) :
    BaseDialog<MigrationParams>(activity) {

    /**
     * Both views are assigned in init, so the click handlers that read them depend on init having
     * run first.
     */
    private lateinit var registerView: RegisterView
    private lateinit var agreementView: AgreementView

    override fun getLayoutName(): String {
        return "r7_dialog_migration_road7"
    }

    override fun init() {
        (getView("img_logo") as ImageView).run {
            visibility = View.VISIBLE
            setImageResource(ResourceUtils.getMipmapId(activity, "r7_img_logo"))
        }
        getView<View>("img_back").run {
            visibility = View.VISIBLE
            setOnClickListener {
                onBack()
            }
        }
        getView<View>("txt_title").visibility = View.GONE
        getView<View>("img_close").visibility = View.GONE
        registerView = getView("register_view") as RegisterView
        agreementView = getView("agreement_view") as AgreementView
        // Both links open the same web dialog, using the title and url that the agreement view
        // supplies.
        agreementView.setAgreementViewListener(object : AgreementView.AgreementViewListener {
            override fun onPrivacyAgreementClick(title: String, url: String) {
                AgreementUtils.openWebDialog(activity, title, url)
            }

            override fun onUserAgreementClick(title: String, url: String) {
                AgreementUtils.openWebDialog(activity, title, url)
            }

        })
        // The flag only hides the view; checkUserAgreement is still called on every submit.
        if (!FlagUtils.isShowAgreementView()) {
            agreementView.visibility = View.GONE
        }
        setOnClickListener("btn_register") {
            migrationRoad7Account()
        }
    }

    /**
     * The dialog is closed before the callback is invoked, and the callback gets code -10001 with
     * "user cancel". The cast expects the callback to have been registered as a ResultCallback of
     * MigrationParams, as MigrationDialog does.
     */
    private fun onBack() {
        DialogManagerImpl.getInstance().close()
        (callback as ResultCallback<MigrationParams>).onComplete(
            Result<MigrationParams>(
                -10001,
                "user cancel"
            )
        )
    }

    private fun migrationRoad7Account() {
        if (!agreementView.checkUserAgreement()) {
            return
        }

        val registerData = registerView.data

        val account = registerData.account
        val pwd = registerData.password
        val confirmPwd = registerData.confirmPassword
        // Despite the name, a true value means the account and password passed the check and the
        // flow may continue.
        val invalidate = AccountUtils.checkAccountAndPassword(activity, account, pwd)
        if (!invalidate) {
            return
        }
        val confirmPassword = AccountUtils.confirmPassword(activity, pwd, confirmPwd)
        if (!confirmPassword) {
            return
        }

        // Only the MD5 hash of the password leaves this dialog. migrateAccountType is not set
        // here, so it keeps whatever MigrationParams starts with.
        MigrationParams().apply {
            migrateUserName = account
            migratePassWord = EncryptUtils.md5(pwd)
            conflictUserName = oldAccount
        }.also {
            (callback as ResultCallback<MigrationParams>).onComplete(Result(it))
        }
    }
}
