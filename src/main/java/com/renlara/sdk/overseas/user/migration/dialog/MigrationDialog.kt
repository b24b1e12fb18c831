/*
 * Lets the user pick a new login type for the account being migrated: Facebook, Google, or the
 * Road7 account form. Each choice produces a MigrationParams, either from the third-party auth
 * result or from the callback of a pushed MigrationRoad7Dialog. Every path ends in migration(),
 * which stamps the conflicting account name and calls MigrationManager. A result with data is
 * handed to the progress dialog; a result without data goes to onClose, which either steps back in
 * the dialog stack or reopens login.
 */
package com.renlara.sdk.overseas.user.migration.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.user.authorization.AuthStatus
import com.renlara.sdk.overseas.user.authorization.FacebookLoginHelper
import com.renlara.sdk.overseas.user.authorization.GoogleLoginHelper
import com.renlara.sdk.overseas.user.entity.AuthInfo
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.login.LoginManager
import com.renlara.sdk.overseas.user.migration.MigrationManager
import com.renlara.sdk.overseas.user.migration.bean.MigrationParams

/**
 * @description 迁移方式选择界面
 */
class MigrationDialog(
    context: Activity,
    private val account: String
) : BaseDialog<LoginParams>(context) {


    override fun getLayoutName(): String {
        return "r7_dialog_migration"
    }

    /**
     * The logo and back button are hidden and close is shown, so close is the only way out of this
     * screen besides finishing a migration.
     */
    override fun init() {
        (getView("img_logo") as ImageView).visibility = View.GONE
        (getView("txt_title") as TextView).apply {
            visibility = View.VISIBLE
            text = ResourceUtils.getString("road7_text_user_migration_modify_login_type")
        }
        (getView("img_back") as RelativeLayout).visibility = View.GONE
        (getView("img_close") as RelativeLayout).run {
            visibility = View.VISIBLE
            setOnClickListener {
                onClose()
            }
        }
        (getView("btn_migration_facebook") as Button).setOnClickListener {
            migrationFacebook()
        }
        (getView("btn_migration_google") as Button).setOnClickListener {
            migrationGoogle()
        }
        (getView("btn_migration_7road") as Button).setOnClickListener {
            migrationRoad7()
        }
    }

    /**
     * If DialogManagerImpl has an earlier dialog, it goes back to it; otherwise the login screen
     * is shown as the fallback.
     */
    private fun onClose() {
        if (DialogManagerImpl.getInstance().canBack()) {
            DialogManagerImpl.getInstance().back()
        } else {
            LoginManager.showLogin(activity)
        }
    }

    private fun migrationFacebook() {
        // When auth returns no data, nothing happens and this dialog stays open, so the user can
        // choose another option.
        FacebookLoginHelper.auth(activity, AuthStatus.MIGRATION) {
            if (it.data != null) {
                val authInfo = it.data as AuthInfo
                migration(authInfo.getMigrationParams("fb", 2))
            }
        }
    }

    private fun migrationGoogle() {
        // Mirrors the Facebook path; only the helper and the "gg"/4 tag passed to
        // getMigrationParams differ.
        GoogleLoginHelper.auth(activity, AuthStatus.MIGRATION) {
            if (it.data != null) {
                val authInfo = it.data as AuthInfo
                migration(authInfo.getMigrationParams("gg", 4))
            }
        }
    }

    private fun migrationRoad7() {
        // The account form is pushed in front of this dialog, and its callback supplies the
        // params; results without data are ignored and this dialog stays as it is.
        MigrationRoad7Dialog(activity, account).apply {
            registerDialogCallBack(ResultCallback {
                if (it.data != null) {
                    val data = it.data as MigrationParams
                    migration(data)
                }
            })
        }.also { DialogManagerImpl.getInstance().front(it) }
    }

    /**
     * conflictUserName is overwritten with this dialog's account on every path, including the form
     * path, where MigrationRoad7Dialog has already set its own value.
     */
    private fun migration(migrationParams: MigrationParams) {
        migrationParams.conflictUserName = account
        MigrationManager.migration(activity, migrationParams) {
            // A result with data is passed unchanged to the progress dialog; any result without
            // data, such as a failed call, backs out through onClose.
            if (it.data != null) {
                LoginManager.showProgressDialog(activity, it)
            } else {
                onClose()
            }
        }
    }

}
