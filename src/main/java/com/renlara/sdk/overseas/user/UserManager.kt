/*
 * Defines the account operations the SDK offers a host app, from login and logout to binding,
 * account deletion and the personal center. Results come back through callback interfaces or
 * optional lambdas rather than return values, and only the current user is read directly.
 */
package com.renlara.sdk.overseas.user

import android.app.Activity
import android.content.Intent
import com.renlara.sdk.overseas.user.bind.callback.BindResultCallBack
import com.renlara.sdk.overseas.user.bind.callback.CheckBindCallBack
import com.renlara.sdk.overseas.user.callback.CheckDeleteCallBack
import com.renlara.sdk.overseas.user.callback.DeleteResultCallBack
import com.renlara.sdk.overseas.user.callback.LoginCallBack
import com.renlara.sdk.overseas.user.entity.UserInfo

interface UserManager {
    fun login(activity: Activity, accountType: Int, isAutoLogin: Boolean, isSilentLogin: Boolean, loginCallBack: LoginCallBack)

    /**
     * resultCallback defaults to null, so callers may leave it out.
     */
    fun switchAccount(activity: Activity, accountType: Int, resultCallback: (() -> Unit)? = null)

    fun openPersonalCenter(activity: Activity)

    /**
     * resultCallback is meant to run only when isSupportCallback is true.
     */
    fun logout(activity: Activity, isSupportCallback: Boolean, resultCallback: (() -> Unit)? = null)

    fun checkBindState(activity: Activity, callBack: CheckBindCallBack)

    fun bindAccount(activity: Activity, bindType: Int, bindResultCallBack: BindResultCallBack)

    /**
     * 账号是否支持删除
     */
    fun deleteAccountEnabled(activity: Activity, callBack: CheckDeleteCallBack)

    /**
     * 删除当前账号
     */
    fun deleteAccount(activity: Activity, deleteResultCallBack: DeleteResultCallBack)

    fun update(userInfo: UserInfo?, isUpdate: Boolean? = false)

    val userInfo: UserInfo?

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}
