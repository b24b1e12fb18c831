/*
 * Shows a transparent, focusable popup with a message at the top of an activity's window, then
 * closes it after two seconds and calls back. The show and close moments are reported to login
 * analytics. The node is chosen from the login parameters in a fixed order: silent login first,
 * then auto login, then account type and request type. Closing goes through the overridden
 * dismiss, so the close event is reported however the popup is dismissed.
 */
package com.renlara.sdk.overseas.ui.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper.loginProcess
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.entity.LoginParams

class SuccessPopupWindow
constructor(
    private val activity: Activity,
    private val loginParams: LoginParams,
    message: String?,
) : PopupWindow(activity) {
    init {
        // Inflated with no parent, so the popup's own width and height set below decide its size.
        contentView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("r7_include_login_success"), null)

        val tvUserName =
            contentView.findViewById<TextView>(ResourceUtils.getId("txt_user_name")).apply {
                // A null message leaves the label empty.
                text = message
            }

        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(ColorDrawable(0x00000000))
        animationStyle = ResourceUtils.getStyleId("PopupAnimation")
    }

    // Reports the show event before checking the activity, so it is sent even when the activity is
    // finishing and nothing appears; in that case the callback is never called.
    fun showAtLocation(callback: ResultCallback<Void?>) {
        showSuccessEvent()
        if (!activity.isFinishing) {
            showAtLocation(
                activity.window.decorView,
                Gravity.TOP,
                0,
                0,
            )
            // After 2000 ms, dismisses the popup only if it is still showing, so an earlier
            // dismiss does not report the close twice, then completes the callback with an empty
            // Result. If the activity is finishing by then, neither happens.
            contentView.postDelayed({
                if (activity.isFinishing) {
                    return@postDelayed
                }
                if (isShowing) {
                    dismiss()
                }
                callback.onComplete(Result())
            }, 2000)
        }
    }

    // Reports the close event after the window is removed, whether dismissal came from the timer
    // or from elsewhere.
    override fun dismiss() {
        super.dismiss()
        closeSuccessEvent()
    }

    /**
     * Reports that the login success popup is shown.
     */
    private fun showSuccessEvent() {
        if (loginParams.isSilentLogin) {
            loginProcess(ProcessNode.LoginNode.SILENT_LOGIN_ING_SHOW_LOGIN_SUCCESS)
            return
        }

        // Type 9999 skips the auto-login node and falls through to the switch, so an auto login
        // with type 9999 reports the GUEST node.
        if (loginParams.isAutoLogin && loginParams.accountType != 9999) {
            loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_ING_SHOW_LOGIN_SUCCESS)
            return
        }

        // Types 0 and 1 report different nodes depending on whether the request is a registration;
        // a type not listed here reports nothing.
        when (loginParams.accountType) {
            0,
            1,
            -> {
                if (loginParams.requestType == RequestType.REGISTER) {
                    loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_ING_SHOW_LOGIN_SUCCESS)
                } else {
                    loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_ING_SHOW_LOGIN_SUCCESS)
                }
            }

            2 -> {
                loginProcess(ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_SHOW_LOGIN_SUCCESS)
            }

            4 -> {
                loginProcess(ProcessNode.LoginNode.GOOGLE_LOGIN_ING_SHOW_LOGIN_SUCCESS)
            }

            9999 -> {
                loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_ING_SHOW_LOGIN_SUCCESS)
            }
        }
    }

    /**
     * Reports that the login success popup is closed.
     */
    private fun closeSuccessEvent() {
        if (loginParams.isSilentLogin) {
            loginProcess(ProcessNode.LoginNode.SILENT_LOGIN_ING_CLOSE_LOGIN_SUCCESS)
            return
        }

        // Same order of checks as showSuccessEvent, so each show node is paired with the matching
        // close node.
        if (loginParams.isAutoLogin && loginParams.accountType != 9999) {
            loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_ING_CLOSE_LOGIN_SUCCESS)
            return
        }

        when (loginParams.accountType) {
            0,
            1,
            -> {
                if (loginParams.requestType == RequestType.REGISTER) {
                    loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_ING_CLOSE_LOGIN_SUCCESS)
                } else {
                    loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_ING_CLOSE_LOGIN_SUCCESS)
                }
            }

            2 -> {
                loginProcess(ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_CLOSE_LOGIN_SUCCESS)
            }

            4 -> {
                loginProcess(ProcessNode.LoginNode.GOOGLE_LOGIN_ING_CLOSE_LOGIN_SUCCESS)
            }

            9999 -> {
                loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_ING_CLOSE_LOGIN_SUCCESS)
            }
        }
    }
}
