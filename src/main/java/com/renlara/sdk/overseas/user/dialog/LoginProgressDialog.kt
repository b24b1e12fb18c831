/*
 * A progress dialog for a login or registration request that records an analytics node at each
 * stage of its life. The constructor records a ready node carrying the serialized params. init()
 * records page-init and start nodes, fills the account label, then starts
 * LoginManager.requestLogin with the dialog's callback. show() and dismiss() each record a
 * matching node. Each stage picks its node from isAutoLogin, accountType and, for types 0 and 1,
 * whether requestType is REGISTER.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.user.login.LoginManager

/**
 * Typed on UserInfo, which is the result the login callback below is cast to deliver.
 */
class LoginProgressDialog(context: Activity, private val loginParams: LoginParams) : BaseDialog<UserInfo>(context) {

    private lateinit var dialogRootLayout: LinearLayout

    init {
        // Passes the constructor's params explicitly, so the ready node is recorded at
        // construction, before init() fires the request.
        preLoginEvent(loginParams)
    }

    override fun init() {
        loginPageShowEvent()

        loginStartEvent()

        dialogRootLayout = getView("layout_dialog") as LinearLayout
        // Guest, social or plain account label, chosen by getAccountOrName.
        val accountOrName = getAccountOrName()
        val tvAccount = (getView("txt_account") as TextView)
        tvAccount.text = accountOrName
        //设置游客密码提示
        (getView<View>("layout_pwd_message")).visibility =
            if (loginParams.isGuest) View.VISIBLE else View.GONE

        // Runs last, after the page-init and start nodes are recorded and the views are filled;
        // the cast requires the inherited callback to be an InnerCallback.
        LoginManager.requestLogin(activity, loginParams, callback as InnerCallback<UserInfo>)
    }

    override fun show() {
        super.show()

        // Auto-login wins over accountType except for guests: isAutoLogin with type 2 records only
        // the auto-login show node and returns, while isAutoLogin with type 9999 falls through to
        // the guest node.
        if (loginParams.isAutoLogin && loginParams.accountType != 9999) {
            //自动登录中展示
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_ING_SHOW_METHOD)
            return
        }

        // Types not listed here, such as -1 or 3, record no show node.
        when (loginParams.accountType) {
            2 -> {//fb登录
                //fb登录过程中展示
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_SHOW_METHOD)
            }
            9999 -> {//游客登录
                //游客登录过程中展示
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_ING_SHOW_METHOD)
            }
            0, 1 -> {//账号登录
                // Types 0 and 1 share one branch; only requestType separates register from login.
                if (loginParams.requestType == RequestType.REGISTER) {//注册
                    //账号注册过程中弹框展示
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_ING_SHOW_METHOD)
                } else {
                    //账号登录过程中弹框展示
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_ING_SHOW_METHOD)
                }
            }
            4 -> {//gg登录
                //gg登录过程中展示
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_LOGIN_ING_SHOW_METHOD)
            }
        }

    }

    override fun dismiss() {
        super.dismiss()

        // Same selection as show(), so every show node a request records is paired with the
        // matching dismiss node.
        if (loginParams.isAutoLogin && loginParams.accountType != 9999) {
            //自动登录中弹框销毁
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_ING_DISMISS_METHOD)
            return
        }

        // As in show(), unlisted account types record nothing on dismiss.
        when (loginParams.accountType) {
            2 -> {//FB登录
                //FB登录过程中弹框销毁
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_DISMISS_METHOD)
            }
            9999 -> {//游客登录
                //游客登录过程中销毁
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_ING_DISMISS_METHOD)
            }
            0, 1 -> {//账号登录
                if (loginParams.requestType == RequestType.REGISTER) {//注册
                    //账号注册过程中销毁
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_ING_DISMISS_METHOD)
                } else {//登录
                    //账号登录过程中销毁
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_ING_DISMISS_METHOD)
                }
            }
            4 -> {//gg登录
                //GG登录过程中弹框销毁
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_LOGIN_ING_DISMISS_METHOD)
            }
        }


    }

    /**
     * Layout the views in init() are looked up in by name.
     */
    override fun getLayoutName(): String = "r7_dialog_login_process"

    /**
     * isGuest is checked before accountType, so a guest flag shows the visitor string whatever the
     * type; types 4 and 2 show nickName, and all others show account.
     */
    private fun getAccountOrName(): String {
        return when {
            loginParams.isGuest -> {
                ResourceUtils.getString("txt_vistor")
            }
            loginParams.accountType == 4 || loginParams.accountType == 2 -> {
                loginParams.nickName
            }
            else -> {
                loginParams.account
            }
        }
    }


    //登录开始事件,登录开始发起请求
    private fun loginStartEvent() {
        // Same selection as show(): a non-guest auto-login records AUTO_LOGIN_START and skips the
        // per-type node.
        if (loginParams.isAutoLogin && loginParams.accountType != 9999) {
            //自动登录开始
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_START)
            return
        }

        // Type 0 or 1 with requestType REGISTER records CUSTOM_REGISTER_START; any other request
        // type records CUSTOM_LOGIN_START.
        when (loginParams.accountType) {
            2 -> {//fb登录
                //fb登录开始
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.FACEBOOK_LOGIN_START)
            }
            9999 -> {//游客登录
                //游客登录开始
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_START)
            }
            0, 1 -> {//账号登录
                if (loginParams.requestType == RequestType.REGISTER) {//注册
                    //账号注册开始
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_START)
                } else {
                    //登录开始
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_START)
                }
            }
            4 -> {//gg登录
                //gg登录开始
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_LOGIN_START)
            }
        }

    }

    //请求页面初始化事件
    private fun loginPageShowEvent() {
        // Page-init node for the dialog; it is recorded before the start node because init() calls
        // this first.
        if (loginParams.isAutoLogin && loginParams.accountType != 9999) {
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_ING_PAGE_INIT)
            return
        }
        // Unlisted account types record no page-init node.
        when (loginParams.accountType) {
            2 -> {//fb登录
                //fb登录过程中初始化
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_PAGE_INIT)
            }
            9999 -> {//游客登录
                //游客登录过程中初始化
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_ING_PAGE_INIT)
            }
            0, 1 -> {//账号登录
                if (loginParams.requestType == RequestType.REGISTER) {//注册
                    //账号注册过程中初始化
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_ING_PAGE_INIT)
                } else {//登录
                    //账号登录过程中初始化
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_ING_PAGE_INIT)
                }
            }
            4 -> {//gg登录
                //GG登录过程中初始化
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_LOGIN_ING_PAGE_INIT)
            }
        }
    }

    //开始请求登录前的准备事件
    private fun preLoginEvent(loginParams: LoginParams) {
        //埋点
        val node = when (loginParams.accountType) {
            // Unlike the other stages, this selection ignores isAutoLogin, so an auto-login with
            // type 2 records the Facebook ready node.
            2 -> {//fb登录
                ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_READY
            }
            0, 1 -> {//账号登录/注册
                if (loginParams.requestType == RequestType.REGISTER) {//注册点击
                    ProcessNode.LoginNode.CUSTOM_REGISTER_ING_READY
                } else {//自定义登录
                    ProcessNode.LoginNode.CUSTOM_LOGIN_ING_READY
                }
            }
            9999 -> {//游客登录
                ProcessNode.LoginNode.GUEST_LOGIN_ING_READY
            }
            4 -> {//gg登录
                ProcessNode.LoginNode.GOOGLE_LOGIN_ING_READY
            }
            -1 -> {//自动登录
                // Auto-login is recognised here only by accountType -1.
                ProcessNode.LoginNode.AUTO_LOGIN_ING_READY
            }
            else -> {
                // Any other type yields null, and the elvis return below records nothing.
                null
            }
        } ?: return
        // The !! throws if the shared extras map is null; the map carries the account type and the
        // full params as JSON alongside the node.
        val map = Constants.getSuccessExtraMap()!!
        map["accountType"] = loginParams.accountType
        map["resultData"] = JsonUtils.toJson(loginParams)
        LoginProcessHelper.loginProcess(node, map)
    }


}
