/*
 * Runs a Facebook login from an Activity and delivers the access token and basic profile through a
 * ResultCallback. auth initializes the SDK if needed, registers a FacebookCallback on the shared
 * CallbackManager, clears any existing session, sets the application id from manifest metadata and
 * starts a read-permission login. The host Activity must forward its onActivityResult here; while
 * a login is running, that shows a loading dialog and hands the result to the CallbackManager,
 * which fires onSuccess, onCancel or onError. On success, a Graph "/me" request fetches id, name
 * and email before the callback completes, and each step is reported to LoginProcessHelper only
 * when the stored authStatus is LOGIN.
 */
package com.renlara.sdk.overseas.user.authorization

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.MetaDataUtils
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.analytics.wrapper.ProcessNodeWrapper
import com.renlara.sdk.overseas.user.entity.AuthInfo

import java.lang.ref.WeakReference
import java.util.Locale

object FacebookLoginHelper {
    /**
     * Created on first use; the same instance is passed to registerCallback and to
     * onActivityResult, which is how login results reach the registered FacebookCallback.
     */
    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }
    private const val EMAIL = "email"
    private const val PUBLIC_PROFILE = "public_profile"

    /**
     * Points to the dialog created in onActivityResult; cancel, error and the Graph response all
     * dismiss it through this reference.
     */
    private var weakReferenceDialog: WeakReference<Dialog>? = null
    /**
     * Guards onActivityResult so only the first result after auth is forwarded; it is cleared
     * there, or at once when no application id is configured.
     */
    private var isRunning = false
    /**
     * Holds the status of the latest auth call, so its progress reports follow that call's status.
     */
    private var authStatus: AuthStatus? = null

    fun auth(
        context: Activity,
        authStatus: AuthStatus,
        callback: ResultCallback<AuthInfo>
    ) {
        // Stored before init so that every loginProcess call made during this attempt, including
        // the asynchronous ones, sees this status.
        this.authStatus = authStatus
        init(context) {
            isRunning = true
            loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_INIT_END)
            LoginManager.getInstance().registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        // Auto-init and full initialization of the SDK are switched on only after
                        // a successful login.
                        FacebookSdk.setAutoInitEnabled(true)
                        FacebookSdk.fullyInitialize()
                        loginProcess(
                            ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_TOKEN,
                            Constants.getSuccessExtraMap()
                        )
                        getFacebookUserInfo(result.accessToken, callback)
                    }

                    override fun onCancel() {
                        weakReferenceDialog?.get()?.dismiss()
                        loginProcess(
                            ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_TOKEN,
                            Constants.getCancelExtraMap()
                        )
                        // A cancelled login completes with code -10001, unlike the -10002 used for
                        // every failure.
                        callback.onComplete(Result(-10001, "user cancel"))
                    }

                    override fun onError(error: FacebookException) {
                        weakReferenceDialog?.get()?.dismiss()
                        val failMap = Constants.getFailExtraMap(-10002, error.message)
                        loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_TOKEN, failMap)
                        // For an authorization error, any current access token is cleared before
                        // the failure is reported.
                        if (error is FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                this@FacebookLoginHelper.logout()
                            }
                        }
                        callback.onComplete(Result(-10002, error.message))
                    }
                })
            val facebookId =
                MetaDataUtils.getMateDataValue(
                    context.application,
                    "com.facebook.sdk.ApplicationId"
                )

            // The callback is already registered at this point, but no login is started, so the
            // failure is delivered directly.
            if (facebookId.isNullOrBlank()) {
                isRunning = false
                callback.onComplete(Result(-10002, "facebook id is null!"))
                return@init
            }

            // A case-insensitive "fb" prefix is stripped, so "fb123456" and "FB123456" both become
            // "123456"; other values pass through unchanged.
            val id = if (facebookId.lowercase(Locale.ROOT).startsWith("fb")) {
                facebookId.substring(2)
            } else {
                facebookId
            }
            // The previous session is logged out before the new application id is set and the
            // login is started.
            this@FacebookLoginHelper.logout()
            FacebookSdk.setApplicationId(id)
            LoginManager
                .getInstance()
                .logInWithReadPermissions(
                    context,
                    listOf(EMAIL, PUBLIC_PROFILE)
                )
        }
    }

    fun logout() {
        LoginManager.getInstance().logOut()
    }

    /**
     * Must be called from the host Activity's onActivityResult, otherwise the registered
     * FacebookCallback is never invoked.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (isRunning) {
            isRunning = false
            loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_FB_DATA)
            // A dialog is created for the current activity and held weakly so it does not keep
            // the activity alive.
            val loadingDialog = LoadingDialog(activity)
            weakReferenceDialog = WeakReference(loadingDialog)
            // The dialog is still created and referenced when the activity is finishing, but it is
            // not shown.
            if (!activity.isFinishing) {
                loadingDialog.show()
            }
            // Dispatches the result to the CallbackManager, which calls onSuccess, onCancel or
            // onError registered in auth.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Runs result at once when the SDK is already initialized; otherwise it runs after
     * sdkInitialize completes, with app events activated first.
     */
    private fun init(context: Activity, result: () -> Unit) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context) {
                AppEventsLogger.activateApp(context.application)
                result()
            }
        } else {
            result()
        }
    }

    private fun getFacebookUserInfo(
        accessToken: AccessToken,
        callback: ResultCallback<AuthInfo>
    ) {
        val bundle = Bundle()
        // Limits the "/me" response to these three fields.
        bundle.putString("fields", "id,name,email")
        loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_USER_START)
        // The request runs asynchronously; the lambda receives the response and dismisses the
        // loading dialog before anything else.
        GraphRequest(accessToken, "/me", bundle, HttpMethod.GET, { response ->
            weakReferenceDialog?.get()?.dismiss()
            loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_USER_CALLBACK)
            try {
                LogUtils.d("get userinfo completed, $response")
                val fbJson = response.jsonObject
                if (fbJson != null) {
                    // optString yields an empty string for a missing field, so a response without
                    // "email" still produces an AuthInfo.
                    val id = fbJson.optString("id")
                    val name = fbJson.optString("name")
                    val email = fbJson.optString("email")

                    // The success map is asserted non-null and extended with the raw JSON before
                    // it is reported.
                    val successExtraMap = Constants.getSuccessExtraMap()!!
                    successExtraMap["fbJson"] = fbJson.toString()
                    loginProcess(
                        ProcessNode.LoginNode.FACEBOOK_AUTH_ING_PARSE_USER_CALLBACK,
                        successExtraMap
                    )
                    loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_USER_END)
                    callback.onComplete(
                        Result(
                            AuthInfo(
                                accessToken.token,
                                id,
                                name,
                                email
                            )
                        )
                    )
                } else {
                    // When the response carries no JSON object, both parse and end nodes are
                    // reported with the same failure map.
                    val failureExtraMap = Constants.getFailExtraMap(-10002, "fbJson parse null")
                    loginProcess(
                        ProcessNode.LoginNode.FACEBOOK_AUTH_ING_PARSE_USER_CALLBACK,
                        failureExtraMap
                    )
                    loginProcess(
                        ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_USER_END,
                        failureExtraMap
                    )
                    callback.onComplete(
                        Result(
                            -10002,
                            "fbJson parse null"
                        )
                    )
                }
            } catch (e: Exception) {
                // An exception thrown inside the try block is reported the same way as a null JSON
                // object, with code -10002 and the exception message.
                LogUtils.e("error:" + e.message)
                val failureExtraMap = Constants.getFailExtraMap(-10002, e.message)
                loginProcess(
                    ProcessNode.LoginNode.FACEBOOK_AUTH_ING_PARSE_USER_CALLBACK,
                    failureExtraMap
                )
                loginProcess(
                    ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_USER_END,
                    failureExtraMap
                )
                callback.onComplete(
                    Result(
                        -10002,
                        e.message
                    )
                )
            }
        }).executeAsync()
    }

    /**
     * Uses the success extra map when none is given; with any status other than LOGIN, nothing is
     * reported.
     */
    private fun loginProcess(
        processNodeWrapper: ProcessNodeWrapper,
        map: Map<String, Any?>? = Constants.getSuccessExtraMap()
    ) {
        if (authStatus == AuthStatus.LOGIN) {
            LoginProcessHelper.loginProcess(processNodeWrapper, map)
        }
    }
}
