/*
 * LoginManager is a singleton that runs SDK sign-in from choosing a method to reporting the
 * result. login() picks a path: a cached auto login, a silent login, the entry dialog, or a
 * specific account type. loginWithType() turns the chosen source (stored accounts, Facebook,
 * Google or guest) into LoginParams, and showProgressDialog() or requestLogin() then sends them
 * on. Every outcome meets in the shared innerCallback, which records analytics, stores the user
 * and forwards to the caller's LoginCallBack. The shared state is loginCallBack, userInfo,
 * loginState, state and AccountUtils.showMainUI, so login() must run first for the caller to be
 * notified.
 */
package com.renlara.sdk.overseas.user.login

import android.app.Activity
import android.text.TextUtils
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.authorization.AuthStatus
import com.renlara.sdk.overseas.user.authorization.FacebookLoginHelper
import com.renlara.sdk.overseas.user.authorization.GoogleLoginHelper
import com.renlara.sdk.overseas.user.callback.LoginCallBack
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.data.AccountManager
import com.renlara.sdk.overseas.user.data.repository.UserRepository
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.user.dialog.AccountLoginDialog
import com.renlara.sdk.overseas.user.dialog.EntryDialog
import com.renlara.sdk.overseas.user.dialog.LoginProgressDialog
import com.renlara.sdk.overseas.user.dialog.RegisterDialog
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.user.migration.dialog.MigrationRoad7Dialog
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.AlertDialogUtils
import org.json.JSONObject

object LoginManager {

    /**
     * Values for state: a login that reaches innerCallback moves from IN_PROGRESS to COMPLETED,
     * which lets the next login() call through.
     */
    private const val LOGIN_NOT_STARTED = 0
    private const val LOGIN_IN_PROGRESS = 1
    private const val LOGIN_COMPLETED = 2

    /**
     * Caller's listener, replaced on every login() call; while null, every notification below is
     * skipped by the safe calls.
     */
    private var loginCallBack: LoginCallBack? = null

    /**
     * Current signed-in user, written only through update() and cleared by logout().
     */
    var userInfo: UserInfo? = null
        private set

    /**
     * Set true on success and false by logout().
     */
    private var loginState = false

    /**
     * Guards login() against re-entry while a flow is running.
     */
    private var state = LOGIN_NOT_STARTED

    /**
     * Single result sink handed to the entry dialog, the progress dialog and silentLogin, so every
     * path ends here with the same bookkeeping.
     */
    private val innerCallback = object : InnerCallback<UserInfo> {
        override fun onSucceed(data: UserInfo) {
            // Set before notifying the caller so that a login() issued from inside the callback is
            // not rejected as still in progress.
            state = LOGIN_COMPLETED
            // Cleared so that readLoginFailMessage hands later failures to its callback instead of
            // reopening the entry dialog.
            AccountUtils.showMainUI = false
            loginState = true
            update(data)
            LoginProcessHelper.loginProcess(
                ProcessNode.LoginNode.LOGIN_END,
                Constants.getSuccessExtraMap()
            )
            loginCallBack?.loginSuccess(data)
        }

        override fun onFailed(code: Int, message: String) {
            state = LOGIN_COMPLETED
            AccountUtils.showMainUI = false
            // -10001 is reported as a cancel, with the cancel analytics map and loginCancel();
            // every other code goes to loginFail() with its code and message.
            if (code == -10001) {
                LoginProcessHelper.loginProcess(
                    ProcessNode.LoginNode.LOGIN_END,
                    Constants.getCancelExtraMap()
                )
                loginCallBack?.loginCancel()
            } else {
                LoginProcessHelper.loginProcess(
                    ProcessNode.LoginNode.LOGIN_END,
                    Constants.getFailExtraMap(code, message)
                )
                loginCallBack?.loginFail(code, message)
            }
        }
    }

    @JvmOverloads
    fun update(userInfo: UserInfo?, isUpdate: Boolean? = false) {
        if (userInfo == null) {
            return
        }
        this.userInfo = userInfo
        AccountManager.saveAccount(userInfo)
        if (isUpdate == true) {
            loginCallBack?.onUpgrade(userInfo)
        }
    }

    /**
     * Clears only the in-memory user and flag; saved accounts and state are left as they are.
     */
    fun logout() {
        userInfo = null
        loginState = false
    }

    /**
     * Show login mode selection dialog
     */
    fun showLogin(activity: Activity) {
        // The entry dialog reports straight to innerCallback, so its own sub-flows must deliver a
        // finished UserInfo or a failure.
        val entryDialog = EntryDialog(activity)
        entryDialog.registerDialogCallBack(innerCallback)
        DialogManagerImpl.getInstance().front(entryDialog)
    }


    /**
     * Pop-up page for manual login
     */
    fun accountLogin(activity: Activity, isSupportBack: Boolean) {
        // Account type 0 opens the stored-account dialog, and whatever LoginParams or error it
        // returns goes to showProgressDialog.
        loginWithType(activity, 0, isSupportBack) {
            showProgressDialog(activity, it)
        }
    }

    /**
     * Automatically pop up login page
     */
    private fun autoLogin(activity: Activity) {
        //Check if there are any history logins
        val cacheUser: UserInfo? = AccountManager.getLastLoggedInAccount()
        // With no previously logged-in account there is nothing to resume, so the user chooses a
        // method instead.
        if (cacheUser == null) {
            //return to login page
            showLogin(activity)
            return
        }
        // Goes straight to the progress dialog with the cached user, skipping any selection
        // dialog.
        showProgressDialog(activity, Result(LoginParams(cacheUser, true, false)))
    }

    /**
     * Silent Login
     */
    private fun silentLogin(activity: Activity) {
        val cacheUser: UserInfo? = AccountManager.getLastLoggedInAccount()
        // Falls back to fresh guest params when no account is cached. The flags passed differ from
        // autoLogin's only in the third argument.
        val loginParams =
            cacheUser?.let { LoginParams(cacheUser, true, true) }
                ?: LoginParams.getGuestLoginParams(true)
        // No dialog is shown here; the request goes out directly and its result comes back to
        // innerCallback.
        LoginManager.requestLogin(activity, loginParams, innerCallback)
    }

    fun login(

        activity: Activity,
        accountType: Int,
        isAutoLogin: Boolean,
        isSilentLogin: Boolean,
        loginCallBack: LoginCallBack
    ) {
        // The listener is stored before the guard, so a call made while a flow is in progress
        // still replaces the listener but starts nothing.
        this.loginCallBack = loginCallBack
        if (state != LOGIN_IN_PROGRESS) {
            state = LOGIN_IN_PROGRESS
            // Auto login takes priority over silent login, and both take priority over
            // accountType.
            if (isAutoLogin) {
                autoLogin(activity)
                return
            }
            if (isSilentLogin) {
                silentLogin(activity)
                return
            }
            // -1 means let the user choose. Any other value goes to loginWithType without a back
            // option, and a type it has no branch for, such as 3, opens nothing and reports
            // nothing.
            when (accountType) {
                -1 -> {
                    showLogin(activity)
                }

                else ->
                    loginWithType(activity, accountType, false) {
                        showProgressDialog(activity, it)
                    }
            }
        }

    }

    /**
     * Only gathers credentials: each branch hands a LoginParams or an error Result to callback and
     * sends no login request itself. Supported types are 0 and 1 (stored accounts), 2 (Facebook),
     * 4 (Google) and 9999 (guest).
     */
    fun loginWithType(
        context: Activity,
        accountType: Int,
        isSupportBack: Boolean,
        callback: ResultCallback<LoginParams>
    ) {
        when (accountType) {
            0, 1 -> {
                // Keeps saved accounts of type 0 or 1 whose userType is not 0. For example, saved
                // entries typed 0, 9999 and 1, with the last having userType 0, leave only the
                // first.
                val array = AccountManager.getUserList()
                    .filter {
                        (it.accountType == 0 || it.accountType == 1)
                    }
                    .filter {
                        it.userType != 0
                    }
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_GET_LOCAL_USER)
                // The dialog receives the caller's callback directly, so the account-login and
                // accountLogin paths both end in showProgressDialog.
                val dialog = AccountLoginDialog(context, array as ArrayList<UserInfo>, isSupportBack)
                dialog.registerDialogCallBack(callback)
                DialogManagerImpl.getInstance().front(dialog)
            }

            2 -> {
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_START)
                // On success, the auth data builds LoginParams tagged "fb" with the same type. On
                // failure, the helper's code and message are passed on as an error Result, and
                // both cases log FACEBOOK_AUTH_END with the matching map.
                FacebookLoginHelper.auth(context, AuthStatus.LOGIN) { result ->
                    result.data?.let {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.FACEBOOK_AUTH_END,
                            Constants.getSuccessExtraMap()
                        )
                        callback.onComplete(Result(it.getLoginParams("fb", accountType)))
                    } ?: let {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.FACEBOOK_AUTH_END,
                            Constants.getFailExtraMap(result.code, result.message)
                        )
                        callback.onComplete(Result(result.code, result.message))
                    }
                }
            }

            4 -> {
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_START)
                // Same shape as the Facebook branch with the "gg" tag, except that the success end
                // node is logged without an extra map.
                GoogleLoginHelper.auth(context, AuthStatus.LOGIN) { result ->
                    result.data?.let {
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_END)
                        callback.onComplete(Result(it.getLoginParams("gg", accountType)))
                    } ?: let {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.GOOGLE_AUTH_END,
                            Constants.getFailExtraMap(result.code, result.message)
                        )
                        callback.onComplete(Result(result.code, result.message))
                    }
                }
            }

            9999 -> {
                // Reuses the stored guest user if there is one, otherwise new guest params. The
                // chosen params are serialized into the analytics map before being returned.
                val cacheUser: UserInfo? = AccountManager.getGuestUser()
                val loginParams =
                    cacheUser?.let { LoginParams(cacheUser, false, false) }
                        ?: LoginParams.getGuestLoginParams(false)
                LoginProcessHelper.loginProcess(
                    ProcessNode.LoginNode.GUEST_LOGIN_GET_LOCAL_GUEST,
                    Constants.getSuccessExtraMap().apply {
                        this["loginParams"] = JsonUtils.toJson(loginParams)
                    }
                )
                callback.onComplete(Result(loginParams))
            }
        }
    }

    /**
     * With data, opens the progress dialog, which reports to innerCallback. Without data, the
     * error is turned into text, and a null text falls back to the Result's own message.
     */
    fun showProgressDialog(activity: Activity, result: Result<LoginParams>) {
        result.data?.let {
            val loginProgressDialog = LoginProgressDialog(activity,result.data)
            loginProgressDialog.registerDialogCallBack(innerCallback)
            DialogManagerImpl.getInstance().front(loginProgressDialog)
        } ?: run {
            readLoginFailMessage(activity, result.code, result.message) { code, msg ->
                innerCallback.onFailed(code, msg ?: result.message)
            }

        }
    }

    /**
     * The start analytics node is logged before the network call. LoginRequestCallback receives
     * the params and activity as well as the callback, so it has what it needs to handle the
     * outcome.
     */
    fun requestLogin(
        activity: Activity,
        loginParams: LoginParams,
        loginCallBack: InnerCallback<UserInfo>
    ) {
        loginStartEvent(loginParams)
        UserRepository.login(
            loginParams,
            LoginRequestCallback(loginParams, activity, loginCallBack)
        )
    }

    /**
     * Maps server error codes to recovery UI. 105 offers registration and never invokes callback.
     * 151 starts migration. 402 offers reactivation. 150 and 155 show a restriction notice. Any
     * other code is turned into localized text.
     */
    internal fun loginFailedLogic(
        activity: Activity,
        loginParams: LoginParams,
        code: Int,
        msg: String?,
        callback: (code: Int, msg: String?) -> Unit
    ) {
        when (code) {
            105 -> {
                //Pop up a no account prompt window with the option to register
                DialogManagerImpl.getInstance()
                    .front(RegisterDialog(activity, loginParams, true))
            }

            151 -> {
                showMigrationDialog(activity, loginParams, callback)
            }

            // callback fires only if the user declines or activation fails; a successful
            // activation retries the login instead.
            402-> {
                showActivateAccountDialog(activity, loginParams) {
                    callback(code, msg)
                }
            }

            150, 155 -> showLoginLimitedDialog(activity, code, msg, callback)

            else -> {
                readLoginFailMessage(activity, code, msg, callback)
            }
        }
    }


    private fun showLoginLimitedDialog(
        activity: Activity,
        errorCode: Int,
        errMessage: String?,
        callback: (errorCode: Int, errMessage: String?) -> Unit
    ) {
        // For 150, a non-empty errMessage must be a JSON object with a contactInfo string, or
        // org.json throws JSONException. An empty message inserts "" into the net_error_150
        // template.
        val msg: String = when (errorCode) {
            150 -> {
                val contactInfo = if (TextUtils.isEmpty(errMessage)) {
                    ""
                } else {
                    val jsonObject = errMessage?.let { JSONObject(it) }
                    jsonObject?.getString("contactInfo")
                }
                String.format(ResourceUtils.getString("net_error_150"), contactInfo)
            }

            else -> {
                ResourceUtils.getString("net_error_155")
            }
        }
        // On confirm, the caller gets the original code and raw errMessage, not the formatted
        // text.
        AlertDialogUtils.createAndShowSingleBtnDialog(
            activity,
            ResourceUtils.getString("txt_warn"),
            msg,
            ResourceUtils.getString("txt_confirm")
        ) {
            callback(errorCode, errMessage)
        }
    }

    private fun showMigrationDialog(
        activity: Activity,
        loginParams: LoginParams,
        resultCallback: (code: Int, msg: String?) -> Unit
    ) {
        // Closes the current managed dialog before the alert so the migration flow replaces it.
        DialogManagerImpl.getInstance().dismiss()
        val title = ResourceUtils.getString("road7_text_user_migration_alert_title")
        val message = ResourceUtils.getString("road7_text_migration_alert_message")
        val confirm = ResourceUtils.getString("road7_text_migration_message_alert_confirm")
        // Confirming opens the migration dialog for the account, and MigrationResultCallback later
        // reports to resultCallback. There is no cancel button, so this alert itself never calls
        // resultCallback.
        AlertDialogUtils.createAndShowSingleBtnDialog(activity, title, message, confirm, {
            val migrationRoad7Dialog =
                MigrationRoad7Dialog(activity, loginParams.account)
            migrationRoad7Dialog.registerDialogCallBack(
                MigrationResultCallback(
                    resultCallback,
                    activity
                )
            )
            DialogManagerImpl.getInstance().front(migrationRoad7Dialog)
        })
    }

    /**
     * 激活账号
     */
    private fun showActivateAccountDialog(
        activity: Activity,
        loginParams: LoginParams,
        callback: () -> Unit
    ) {
        // Title and message are each two resource strings joined with a CRLF.
        val title = ResourceUtils.getString("road7_text_user_reactive_title_0") + "\r\n" +
                ResourceUtils.getString("road7_text_user_reactive_title_1")
        val message = ResourceUtils.getString("road7_text_user_reactive_message_0") + "\r\n" +
                ResourceUtils.getString("road7_text_user_reactive_message_1")
        val cancel = ResourceUtils.getString("road7_text_user_reactive_button_cancel")
        val confirm = ResourceUtils.getString("road7_text_user_reactive_button_reactive")
        // The cancel button ends the flow through callback. The confirm button asks DeleteManager
        // to reactivate the account using its account and password while showing a loading dialog.
        AlertDialogUtils.createAndShowDoubleBtnDialog(
            activity,
            title,
            message,
            cancel,
            confirm,
            {
                callback()
            }
        ) {
            DeleteManager.activateAccount(
                LoadingDialog(activity), loginParams.account, loginParams.password
            ) { result ->
                if (result.data == true) {
                    showActivateEmailDialog(activity, loginParams)
                } else {
                    AlertDialogUtils.createAndShowErrorDialog(activity, result.code) {
                        callback()
                    }
                }
            }
        }
    }

    //发送激活邮件
    private fun showActivateEmailDialog(
        activity: Activity,
        loginParams: LoginParams
    ) {
        val title = ResourceUtils.getString("road7_text_user_reactive_alert_title")
        val message = ResourceUtils.getString("road7_text_user_reactive_alert_message")
        val confirm = ResourceUtils.getString("road7_text_user_reactive_alert_confirm")
        // After confirm, the activation email is requested and the same params are shown in the
        // progress dialog again, restarting the login.
        AlertDialogUtils.createAndShowSingleBtnDialog(activity, title, message, confirm) {
            DeleteManager.sendActivateEmail(loginParams.account)
            showProgressDialog(activity, Result(loginParams))
        }
    }

    private fun readLoginFailMessage(
        activity: Activity,
        code: Int,
        message: String?,
        callback: (code: Int, msg: String?) -> Unit
    ) {
        // Code 0 maps to the switch-account text key. Any other code maps to "net_error_<code>",
        // so 401 looks up "net_error_401".
        val strCode = if (code == 0) "txt_switch_account" else "net_error_$code"
        val mag = ResourceUtils.getString(strCode)
        // While the main UI flag is set, failures only show a toast (skipped for code 0 or empty
        // text) and reopen the entry dialog, and callback is not invoked.
        if (AccountUtils.showMainUI) {
            if (code != 0 && !mag.isNullOrEmpty()) {
                R7Toast.initToast(activity, mag)
            }
            showLogin(activity)
        } else {
            // Outside the main UI, callback gets the localized text, or the original message if
            // the resource text is empty.
            callback(code, mag.ifEmpty { message })
        }
    }

    /**
     * Precedence is silent, then auto, then account type. Auto login of a guest (9999) is logged
     * as a guest start, not an auto start. Account types outside 0, 1, 2, 4 and 9999 log nothing.
     */
    private fun loginStartEvent(loginParams: LoginParams) {
        when {
            loginParams.isSilentLogin -> {
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.SILENT_LOGIN_START)
            }

            loginParams.isAutoLogin && loginParams.accountType != 9999 -> {
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_ING_LOGIN_START)
            }

            else -> {
                when (loginParams.accountType) {
                    0, 1 -> {
                        // Accounts of type 0 or 1 are split by requestType, so a registration is
                        // logged with its own start node.
                        if (loginParams.requestType == RequestType.REGISTER) {
                            LoginProcessHelper.loginProcess(
                                ProcessNode.LoginNode.CUSTOM_REGISTER_ING_LOGIN_START
                            )
                        } else {
                            LoginProcessHelper.loginProcess(
                                ProcessNode.LoginNode.CUSTOM_LOGIN_ING_LOGIN_START
                            )
                        }
                    }

                    2 -> {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_LOGIN_START
                        )

                    }

                    4 -> {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.GOOGLE_LOGIN_ING_LOGIN_START
                        )
                    }

                    9999 -> {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.GUEST_LOGIN_ING_LOGIN_START
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses the same precedence and branches as loginStartEvent, so each start node has a matching
     * end node, and passes map through as that node's extra data.
     */
    internal fun loginEndEvent(loginParams: LoginParams, map: Map<String, Any>) {
        when {
            loginParams.isSilentLogin -> {
                LoginProcessHelper.loginProcess(
                    ProcessNode.LoginNode.SILENT_LOGIN_END,
                    map
                )
            }

            loginParams.isAutoLogin && loginParams.accountType != 9999 -> {
                LoginProcessHelper.loginProcess(
                    ProcessNode.LoginNode.AUTO_LOGIN_END,
                    map
                )
            }

            else -> {
                when (loginParams.accountType) {
                    0, 1 -> {
                        if (loginParams.requestType == RequestType.REGISTER) {
                            LoginProcessHelper.loginProcess(
                                ProcessNode.LoginNode.CUSTOM_REGISTER_END,
                                map
                            )
                        } else {
                            LoginProcessHelper.loginProcess(
                                ProcessNode.LoginNode.CUSTOM_LOGIN_END,
                                map
                            )
                        }
                    }

                    2 -> {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.FACEBOOK_LOGIN_END,
                            map
                        )

                    }

                    4 -> {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.GOOGLE_LOGIN_END,
                            map
                        )
                    }

                    9999 -> {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.GUEST_LOGIN_END,
                            map
                        )
                    }
                }
            }
        }
    }

}
