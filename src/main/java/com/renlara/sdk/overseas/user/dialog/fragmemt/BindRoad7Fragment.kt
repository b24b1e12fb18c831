/*
 * Shows a form that binds the account in userInfo to a login name and password. It reuses the
 * registration form and relabels its button to bind. onCreate wires the agreement links, hides the
 * agreement view when the flag says so, hooks the button and then calls onRefresh. A button press
 * runs registerAccount, which checks the input in order and stops at the first failure before
 * BindManager sends the request with a loading dialog. Success shows a toast and goes back, and
 * failure shows the message for the error code.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.ui.widget.AgreementView
import com.renlara.sdk.overseas.ui.widget.RegisterView
import com.renlara.sdk.overseas.user.bind.BindManager
import com.renlara.sdk.overseas.user.entity.BindMsgBean
import com.renlara.sdk.overseas.user.entity.BindParams
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.AgreementUtils
import com.renlara.sdk.overseas.util.CommonUtils
import com.renlara.sdk.overseas.util.FlagUtils

/**
 * 绑定r7界面
 */

class BindRoad7Fragment(dialog: BaseDialog<*>, private val userInfo: UserInfo) : SDKFragment(dialog) {

    /**
     * Both views are assigned in onCreate. registerAccount reads them, and the button that calls
     * it is only hooked there, after the assignments.
     */
    private lateinit var registerView: RegisterView
    private lateinit var agreementView: AgreementView

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_bind_road7"), null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        registerView = getView(view, "register_view")
        agreementView = getView(view, "agreement_view")
        agreementView.setAgreementViewListener(object : AgreementView.AgreementViewListener{
            override fun onUserAgreementClick(title: String, url: String) {
                AgreementUtils.openWebDialog(dialog.activity, title, url)
            }

            override fun onPrivacyAgreementClick(title: String, url: String) {
                AgreementUtils.openWebDialog(dialog.activity, title, url)
            }
        })
        // Hiding only changes visibility; registerAccount still calls checkUserAgreement on this
        // view.
        if (!FlagUtils.isShowAgreementView()){
            agreementView.visibility = View.GONE
        }
        val registerBtn = getView<Button>(view,"btn_register")
        registerBtn.text = ResourceUtils.getString("txt_bind")
        registerBtn.setOnClickListener {
            registerAccount()
        }
        onRefresh()
    }

    override fun getTitle(): String = ResourceUtils.getString("txt_bind")

    /**
     * 注册
     */
    private fun registerAccount() {
        if (CommonUtils.isDoubleClick()) {
            // 防止快速点击
            return
        }

        // Each guard returns without sending anything, so the checks run in order: repeat tap,
        // agreement, account and password format, then a matching confirmation.
        if (!agreementView.checkUserAgreement()){
            return
        }

        val data = registerView.data
        val account = data.account
        val password = data.password

        if (!AccountUtils.checkAccountAndPassword(dialog.activity, account, password)) {
            return
        }

        if (!AccountUtils.confirmPassword(dialog.activity, password, data.confirmPassword)) {
            return
        }

        // Type 1 marks an account in email format and 0 anything else, so a name like player01 is
        // sent as type 0.
        val type = if (CommonUtils.emailFormat(account.toString())) {
            1
        } else {
            0
        }

        val bindParams = BindParams.getBindParams(
            userInfo,
            account,
            password,
            type
        )

        BindManager.bindRequest(
            LoadingDialog(dialog.activity),
            bindParams,
            object : InnerCallback<BindMsgBean> {
                override fun onSucceed(data: BindMsgBean) {
                    R7Toast.initToast(
                        context,
                        ResourceUtils.getString("txt_account_bind_success")
                    )
                    // backFragment is called only on success; on failure the form stays filled in
                    // for another try.
                    backFragment()
                }

                override fun onFailed(code: Int, message: String?) {
                    LogUtils.e("bind error = $code,$message")
                    // The toast text is the string resource named after the failure code, so code
                    // 1002 reads net_error_1002.
                    R7Toast.initToast(context, ResourceUtils.getString("net_error_$code"))
                }
            })
    }
}
