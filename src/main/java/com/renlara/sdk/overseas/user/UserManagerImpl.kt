/*
 * Implements UserManager as a singleton that adds a few guards and passes each call to
 * LoginManager, BindManager, DeleteManager, the Facebook and Google login helpers or the dialog
 * manager. It keeps no state of its own, because the current user is read from LoginManager on
 * every access. Operations that need a user return early and silently when it is null, so their
 * callbacks are never called. Login is the only call guarded by SDK initialization.
 */
package com.renlara.sdk.overseas.user

import android.app.Activity
import android.content.Intent
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.init.InitManagerImpl
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.authorization.FacebookLoginHelper
import com.renlara.sdk.overseas.user.authorization.GoogleLoginHelper
import com.renlara.sdk.overseas.user.bind.BindManager
import com.renlara.sdk.overseas.user.bind.callback.BindResultCallBack
import com.renlara.sdk.overseas.user.bind.callback.CheckBindCallBack
import com.renlara.sdk.overseas.user.callback.CheckDeleteCallBack
import com.renlara.sdk.overseas.user.callback.DeleteResultCallBack
import com.renlara.sdk.overseas.user.callback.LoginCallBack
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.user.dialog.UserCenterDialog
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.user.login.LoginManager

object UserManagerImpl : UserManager {

    override fun login(activity: Activity, accountType: Int, isAutoLogin: Boolean, isSilentLogin: Boolean, loginCallBack: LoginCallBack) {
        // The start node is recorded before the init check, so a call made before initialization
        // still logs a start followed by an end node.
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_START)

        if (InitManagerImpl.isInit()) {
            LoginManager.login(activity, accountType, isAutoLogin, isSilentLogin, loginCallBack)
        } else {
            // On this path the same code, -10000, and message go to both the analytics end node
            // and loginFail, and LoginManager is never reached.
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_END, Constants.getFailExtraMap(-10000, "sdk not initialized!"))
            loginCallBack.loginFail(-10000, "sdk not initialized!")
        }
    }

    override fun switchAccount(activity: Activity, accountType: Int, resultCallback: (() -> Unit)?) {
        // Logs out without a logout callback, then runs resultCallback at once. No new login is
        // started here, whatever accountType is.
        logout(activity, false)
        resultCallback?.invoke()
    }

    override fun openPersonalCenter(activity: Activity) {
        // With no current user, the call returns and no dialog is shown.
        val userInfo = this.userInfo ?: return
        DialogManagerImpl.getInstance().front(UserCenterDialog(activity, userInfo))
    }

    override fun logout(activity: Activity, isSupportCallback: Boolean, resultCallback: (() -> Unit)?) {
        LoginManager.logout()
        FacebookLoginHelper.logout()
        GoogleLoginHelper.logout()

        // When isSupportCallback is false, a passed resultCallback is dropped without being run.
        if (isSupportCallback) {
            resultCallback?.invoke()
        }
    }

    override fun checkBindState(activity: Activity, callBack: CheckBindCallBack) {
        // As in bindAccount and both delete methods, a null user returns before callBack is
        // invoked, so the caller gets no answer.
        val userInfo = this.userInfo ?: return
        BindManager.checkBindState(activity, userInfo.userId, callBack)
    }

    override fun bindAccount(activity: Activity, bindType: Int, bindResultCallBack: BindResultCallBack) {
        val userInfo = this.userInfo ?: return
        BindManager.bindAccount(activity, userInfo, bindType, bindResultCallBack)
    }

    override fun deleteAccountEnabled(activity: Activity, callBack: CheckDeleteCallBack) {
        val userInfo = this.userInfo ?: return
        DeleteManager.deleteAccountEnabled(activity, userInfo.userId, callBack)
    }

    override fun deleteAccount(activity: Activity, deleteResultCallBack: DeleteResultCallBack) {
        val userInfo = this.userInfo ?: return
        DeleteManager.deleteAccount(activity, userInfo, deleteResultCallBack)
    }

    override fun update(userInfo: UserInfo?, isUpdate: Boolean?) {
        LoginManager.update(userInfo, isUpdate)
    }

    override val userInfo: UserInfo?
        get() = LoginManager.userInfo

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the Facebook helper receives activity results, and nothing is forwarded to the
        // Google helper here.
        FacebookLoginHelper.onActivityResult(activity, requestCode, resultCode, data)
    }
}
