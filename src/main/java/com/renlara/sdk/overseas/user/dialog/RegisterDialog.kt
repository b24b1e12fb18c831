/*
 * Shows the account registration form, wires its back arrow, agreement links and register button,
 * and reports each step to LoginProcessHelper as a LoginNode event. Views are looked up and stored
 * in init, and registerAccount reads them later, so init must run before the button can be used. A
 * register click checks the agreement, then the account and password, then the confirmation, and
 * reports any failure under the same node. Input that passes is packed into a fresh REGISTER
 * LoginParams and handed to LoginManager.showProgressDialog. Back opens account login again
 * through LoginManager.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.util.Base64
import android.view.View
import android.widget.ImageView
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.util.EncryptUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.widget.AgreementView
import com.renlara.sdk.overseas.ui.widget.OnRegisterFocusChangeListener
import com.renlara.sdk.overseas.ui.widget.RegisterView
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode.LoginNode
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.login.LoginManager
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.AgreementUtils
import com.renlara.sdk.overseas.util.CommonUtils
import com.renlara.sdk.overseas.util.FlagUtils

/**
 * loginParams is only passed on to registerView and is not the object sent on register;
 * isSupportBack only decides whether the back arrow is shown.
 */
internal class RegisterDialog(
    context: Activity,
    private val loginParams: LoginParams?,
    private val isSupportBack: Boolean
) :
    BaseDialog<LoginParams>(context) {
    /**
     * Assigned in init; registerAccount reads both, so the register click listener is attached
     * only after they are set.
     */
    private lateinit var registerView: RegisterView
    private lateinit var agreementView: AgreementView
    override fun getLayoutName(): String = "r7_dialog_register"

    override fun init() {
        LoginProcessHelper.loginProcess(LoginNode.CUSTOM_REGISTER_SHOW)
        val logoIv = getView<ImageView>("img_logo")
        logoIv.setImageResource(ResourceUtils.getMipmapId(activity, "r7_img_logo"))
        logoIv.visibility = View.VISIBLE
        val backView = getView<View>("img_back")
        backView.visibility = if (!isSupportBack) View.GONE else View.VISIBLE
        backView.setOnClickListener { back() }
        getView<View>("txt_title").visibility = View.GONE
        getView<View>("img_close").visibility = View.GONE
        registerView = getView("register_view")
        registerView.focusChangeListener = object : OnRegisterFocusChangeListener {
            override fun accountFocusChangeListener(value: String?) {
                // Account text and its Base64 form are added only for a non-empty value; for null
                // or empty input the event is sent with the map as returned, and the !! can only
                // throw on the non-empty path.
                val successExtraMap = Constants.getSuccessExtraMap()
                if (!value.isNullOrEmpty()) {
                    successExtraMap!!["accountText"] = value
                    // Base64.DEFAULT adds a line break, so "ab" is stored as "YWI=\n".
                    successExtraMap["base64"] =
                        Base64.encodeToString(value.toByteArray(), Base64.DEFAULT)
                }
                LoginProcessHelper.loginProcess(
                    LoginNode.CUSTOM_REGISTER_ACCOUNT_ENTER, successExtraMap
                )
            }

            override fun passwordFocusChangeListener(value: String?) {
                // Only the event is tracked, not the entered password
                val successExtraMap = Constants.getSuccessExtraMap()
                LoginProcessHelper.loginProcess(
                    LoginNode.CUSTOM_REGISTER_PWD_ENTER, successExtraMap
                )
            }

            override fun confirmPasswordFocusChangeListener(value: String?) {
                // Only the event is tracked, not the entered password
                val successExtraMap = Constants.getSuccessExtraMap()
                LoginProcessHelper.loginProcess(
                    LoginNode.CUSTOM_REGISTER_PWD_AGAIN_ENTER, successExtraMap
                )
            }
        }
        registerView.setLoginParams(loginParams)
        agreementView = getView("agreement_view")
        agreementView.setAgreementViewListener(object : AgreementView.AgreementViewListener {
            override fun onUserAgreementClick(title: String, url: String) {
                AgreementUtils.openWebDialog(activity, title, url)
            }

            override fun onPrivacyAgreementClick(title: String, url: String) {
                AgreementUtils.openWebDialog(activity, title, url)
            }
        })
        // Hiding the view does not skip the checkUserAgreement call in registerAccount.
        if (!FlagUtils.isShowAgreementView()) {
            agreementView.visibility = View.GONE
        }
        setOnClickListener("btn_register") { registerAccount() }
        LoginProcessHelper.loginProcess(LoginNode.CUSTOM_REGISTER_INIT_END)
    }

    override fun show() {
        super.show()
        LoginProcessHelper.loginProcess(LoginNode.CUSTOM_REGISTER_SHOW_METHOD)
    }

    override fun dismiss() {
        super.dismiss()
        LoginProcessHelper.loginProcess(LoginNode.CUSTOM_REGISTER_DISMISS_METHOD)
    }

    /**
     * Tracks the click and opens account login; this method does not dismiss the register dialog
     * itself.
     */
    public override fun back() {
        LoginProcessHelper.loginProcess(LoginNode.CUSTOM_REGISTER_CLICK_BACK)
        LoginManager.accountLogin(activity, AccountUtils.showMainUI)
    }

    /**
     * Each of the three checks returns before a request is built, and all report
     * LoginNode.CUSTOM_REGISTER_CHECK_AP with code -10002; only the message tells them apart.
     */
    private fun registerAccount() {
        LoginProcessHelper.loginProcess(LoginNode.CUSTOM_REGISTER_CLICK_REGISTER)
        if (!agreementView.checkUserAgreement()) {
            val failMap =
                Constants.getFailExtraMap(-10002, "Privacy agreement not checked")
            LoginProcessHelper.loginProcess(LoginNode.CUSTOM_REGISTER_CHECK_AP, failMap)
            return
        }
        val data = registerView.data
        val account = data.account
        val pwd = data.password
        if (!AccountUtils.checkAccountAndPassword(activity, account, pwd)) {
            val failMap = Constants.getFailExtraMap(
                -10002,
                "account or password is invalidate"
            )
            LoginProcessHelper.loginProcess(LoginNode.CUSTOM_REGISTER_CHECK_AP, failMap)
            return
        }
        if (!AccountUtils.confirmPassword(activity, pwd, data.confirmPassword)) {
            val failMap =
                Constants.getFailExtraMap(-10002, "The two passwords do not match")
            LoginProcessHelper.loginProcess(LoginNode.CUSTOM_REGISTER_CHECK_AP, failMap)
            return
        }
        // A new object is built here, so the constructor's loginParams never reaches the request.
        val loginParams = LoginParams(RequestType.REGISTER)
        loginParams.account = account
        // An account that CommonUtils.emailFormat accepts gets type 1, and any other account gets
        // type 0.
        loginParams.accountType = if (CommonUtils.emailFormat(account)) 1 else 0
        loginParams.pwd = pwd
        // Both forms go into the request: the entered password in pwd and its EncryptUtils.md5
        // result in password.
        loginParams.password = EncryptUtils.md5(pwd)
        // Success is reported before the progress dialog starts the request, so it marks passed
        // input checks, not a completed registration.
        LoginProcessHelper.loginProcess(LoginNode.CUSTOM_REGISTER_CHECK_AP, Constants.getSuccessExtraMap())
        LoginManager.showProgressDialog(activity, Result(loginParams))
    }
}
