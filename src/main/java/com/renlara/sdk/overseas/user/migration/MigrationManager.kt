/*
 * Migrates an account by sending MigrationParams through MigrationRequest under a loading dialog,
 * then shows a single-button success or failure dialog. The caller's callback is not run directly
 * from the network callback but is passed as the dialog's confirm action, so it fires only when
 * the dialog invokes that action. On success the caller receives LoginParams built for a token
 * auto-login, and on failure it receives the error code and message.
 */
package com.renlara.sdk.overseas.user.migration

import android.app.Activity
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.IntegerUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.migration.bean.MigrationParams
import com.renlara.sdk.overseas.user.migration.bean.MigrationResultBean
import com.renlara.sdk.overseas.user.migration.bean.MigrationRootBean
import com.renlara.sdk.overseas.user.migration.request.MigrationRequest
import com.renlara.sdk.overseas.util.AlertDialogUtils

object MigrationManager {

    fun migration(activity: Activity,
                  migrationParams: MigrationParams,
                  resultCallback: ResultCallback<LoginParams>) {
        val request = MigrationRequest(LoadingDialog(activity), migrationParams)
        request.enqueue(object : RequestCallBack<MigrationRootBean> {
            override fun onSuccess(data: MigrationRootBean) {
                // Falls back to an empty string when the response has no data; the value is only
                // logged.
                val userId = data.data?.userId ?: ""
                LogUtils.d(userId)
                // Code 0 selects the success dialog in showMessageDialog.
                showMessageDialog(activity, 0) {
                    // data.data may be null here, in which case getLoginParams uses 0 as the user
                    // ID and an empty token.
                    resultCallback.onComplete(Result(getLoginParams(migrationParams, data.data)))
                }
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.d("code:$code,message:$message")
                showMessageDialog(activity, code) {
                    resultCallback.onComplete(Result(code, message))
                }
            }
        })
    }

    /**
     * Code 0 means success; any other value is treated as an error code.
     */
    private fun showMessageDialog(activity: Activity, code: Int, confirm: (() -> Unit)? = null) {
        if (code == 0) {
            val title = ResourceUtils.getString("road7_text_user_migration_success")
            val message = ResourceUtils.getString("road7_text_user_migration_success_message")
            val button = ResourceUtils.getString("txt_confirm")
            AlertDialogUtils.createAndShowSingleBtnDialog(activity, title, message, button, confirm)
        } else {
            // The message comes from a string resource named after the code, with the code
            // appended, so code 1003 reads resource net_error_1003 followed by "(1003)".
            val message = "${ResourceUtils.getString("net_error_$code")}($code)"
            val title = ResourceUtils.getString("road7_text_user_migration_fail")
            val confirmStr = ResourceUtils.getString("txt_confirm")
            AlertDialogUtils.createAndShowSingleBtnDialog(activity, title, message, confirmStr, confirm)
        }
    }

    // 获取登录参数
    private fun getLoginParams(migrationParams: MigrationParams, migrationResultBean: MigrationResultBean?): LoginParams {
        // Token login with isAutoLogin set, so the login step can use the token from the migration
        // response.
        val loginParams = LoginParams(RequestType.TOKEN)
        loginParams.accountType = migrationParams.migrateAccountType
        loginParams.isAutoLogin = true

        // The user ID arrives as a string and is parsed with 0 as the fallback value.
        loginParams.userId = IntegerUtils.parseInt(migrationResultBean?.userId, 0)
        loginParams.autoLoginToken = migrationResultBean?.sdkLoginToken ?: ""
        // Account, password and nickname come from the request parameters, not from the response.
        loginParams.account = migrationParams.migrateUserName
        loginParams.password = migrationParams.migratePassWord
        loginParams.nickName = migrationParams.migrateThirdNickname
        return loginParams
    }

}
