/*
 * Shows an account-binding form for the given userInfo, reusing a register view whose submit
 * button is relabelled as "bind", and reports the outcome through the dialog's ResultCallback.
 * Clicking the button runs onRegister, which silently stops on a double click, an unaccepted
 * agreement, or an account and password that fail AccountUtils checks. When all checks pass,
 * registerAccount builds BindParams and sends them through BindManager while a LoadingDialog is
 * shown. A success closes the dialog and passes the BindMsgBean on. A failure only shows a toast,
 * so the form stays open for another try, and the close icon reports a cancel instead.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.widget.AgreementView
import com.renlara.sdk.overseas.ui.widget.RegisterData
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
 * @des 绑定账号
 */
class BindRoad7Dialog(
    activity: Activity,
    private val userInfo: UserInfo
) :
    BaseDialog<BindMsgBean>(activity) {
    private lateinit var registerView: RegisterView
    private lateinit var agreementView: AgreementView
    override fun getLayoutName(): String {
        return "r7_dialog_bind_road7"
    }

    override fun init() {
        // Logo and back icon are hidden because the bind form is a single page with nothing to go
        // back to.
        getView<View>("img_logo").visibility = View.GONE
        getView<View>("img_back").visibility = View.GONE
        setOnClickListener("img_close", object : View.OnClickListener {
            override fun onClick(v: View) {
                close()
            }
        })

        (getView("txt_title") as TextView).text = ResourceUtils.getString("txt_bind")

        registerView = getView("register_view") as RegisterView
        agreementView = getView("agreement_view") as AgreementView
        agreementView.setAgreementViewListener(object : AgreementView.AgreementViewListener {
            override fun onUserAgreementClick(title: String, url: String) {
                AgreementUtils.openWebDialog(activity, title, url)
            }

            override fun onPrivacyAgreementClick(title: String, url: String) {
                AgreementUtils.openWebDialog(activity, title, url)
            }
        })
        if (!FlagUtils.isShowAgreementView()) {
            agreementView.visibility = View.GONE
        }

        getView<View>("btn_register").apply {
            this as Button
            text = ResourceUtils.getString("txt_bind")
            setOnClickListener(View.OnClickListener { onRegister() })
        }
    }

    /**
     * The dialog is closed through the manager before the cancel result is sent; the callback is
     * cast to ResultCallback, so any other callback type fails here with a cast exception.
     */
    override fun close() {
        DialogManagerImpl.getInstance().close()
        (callback as ResultCallback<BindMsgBean>).onComplete(Result<BindMsgBean>(-10001, "user cancel"))
    }

    /**
     * 点击注册按钮的操作
     */
    private fun onRegister() {
        // Each guard below returns without sending any result, so the dialog simply stays open and
        // waits for another click.
        if (CommonUtils.isDoubleClick()) {
            return
        }
        if (!agreementView.checkUserAgreement()) {
            return
        }
        //获取输入的账号信息
        val data: RegisterData = registerView.data
        val account = data.account
        val password = data.password

        var result: Boolean = AccountUtils.checkAccountAndPassword(activity, account, password)
        if (!result) {
            return
        }

        // The confirm check runs only after the account and password pass their own check, so at
        // most one validation fails per click.
        result =
            AccountUtils.confirmPassword(activity, password, data.confirmPassword)
        if (!result) {
            return
        }

        registerAccount(
            account,
            password
        )
    }

    /**
     * 注册操作
     * @param account String
     * @param password String
     */
    private fun registerAccount(account: String?, password: String?) {
        val accountType = if (CommonUtils.emailFormat(account.toString())) 1 else 0
        //绑定
        val bindParams = BindParams.getBindParams(userInfo, account, password, accountType)

        BindManager.bindRequest(
            LoadingDialog(activity),
            bindParams,
            object : InnerCallback<BindMsgBean> {
                // The dialog closes itself first, then hands the bound data to the caller's
                // callback.
                override fun onSucceed(data: BindMsgBean) {
                    DialogManagerImpl.getInstance()
                        .close()//关闭自己
                    (callback as ResultCallback<BindMsgBean>).onComplete(Result(data))
                }

                override fun onFailed(code: Int, message: String?) {
                    LogUtils.e("bind error = $code,$message")
                    // The toast text comes from a resource key built from the error code, e.g.
                    // code 1002 reads "net_error_1002"; no result is sent, so the caller hears
                    // nothing until a later success or a cancel.
                    R7Toast.initToast(context, ResourceUtils.getString("net_error_$code"))
                }
            }
        )
    }
}
