/*
 * Wraps the caller's login callback so that every result first closes the current dialog and logs
 * a login-end event before the caller learns of it.
 */
package com.renlara.sdk.overseas.user.login

import android.app.Activity
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.widget.SuccessPopupWindow
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.UserInfo

class LoginRequestCallback(private val loginParams: LoginParams,
                           private val activity: Activity,
                           private val loginCallBack: InnerCallback<UserInfo>) : InnerCallback<UserInfo> {

    /**
     * Success reaches loginCallBack only from the popup's callback, after the popup is shown with
     * the user's name.
     */
    override fun onSucceed(userInfo: UserInfo) {
        //关闭dialog
        DialogManagerImpl.getInstance().close()

        LoginManager.loginEndEvent(loginParams, Constants.getSuccessExtraMap())

        //显示登入成功
        SuccessPopupWindow(activity, loginParams, userInfo.userName).showAtLocation {
            //登录回调
            loginCallBack.onSucceed(userInfo)
        }
    }

    override fun onFailed(code: Int, message: String?) {
        //关闭dialog
        DialogManagerImpl.getInstance().close()

        LoginManager.loginEndEvent(loginParams, Constants.getFailExtraMap(code, message))

        // The caller's onFailed receives whatever code and message loginFailedLogic passes on,
        // which can differ from the ones received here.
        LoginManager.loginFailedLogic(activity, loginParams, code, message) { code, message ->
            loginCallBack.onFailed(code, message)
        }
    }

}
