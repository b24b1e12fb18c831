/*
 * Runs Google sign-in through the Credential Manager and reports an AuthInfo or an error code to
 * the caller. First it checks for a configured web client id and for Play services, then asks for
 * a Sign in with Google credential. It takes the ID token from that credential and verifies it on
 * a background thread against the same client id. Control passes from auth to the credential
 * callback, then handleSignInResult, verifyTokenAsync and onCompleteResult. The shared authStatus,
 * set by each auth call, decides whether loginProcess records progress nodes. logout clears
 * credential state on its own and only logs the outcome.
 */
package com.renlara.sdk.overseas.user.authorization

import android.app.Activity
import android.app.Application
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.api.client.googleapis.auth.oauth2.GoogleIdToken
import com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.renlara.sdk.common.Road7CommonLib
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.network.ThreadManager
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.MetaDataUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.analytics.wrapper.ProcessNodeWrapper
import com.renlara.sdk.overseas.user.entity.AuthInfo
import java.util.concurrent.Executors

object GoogleLoginHelper {

    /**
     * Null until the first auth call, so loginProcess records nothing before then; each later auth
     * call overwrites it.
     */
    private var authStatus: AuthStatus? = null
    /**
     * Read once from application metadata on first access; it serves as the server client id in
     * the sign-in option and as the only accepted audience when verifying tokens. The cast throws
     * if the common context is not an Application.
     */
    private val WEB_CLIENT_ID: String by lazy {
        MetaDataUtils.getMateDataValue(Road7CommonLib.getContext() as Application, "google.plus.server_client_id")
    }
    /**
     * Created eagerly on first use of this object, so the Road7CommonLib context must already be
     * set by then.
     */
    private val credentialManager: CredentialManager = CredentialManager.create(Road7CommonLib.getContext())
    private val googleApiAvailability: GoogleApiAvailability by lazy { GoogleApiAvailability.getInstance() }

    /**
     * 授权
     * @param activity Activity
     * @param callback ResultCallback<AuthInfo>
     */
    fun auth(activity: Activity, authStatus: AuthStatus, callback: ResultCallback<AuthInfo>) {
        // Stored first so that every loginProcess call in this flow, including those from the
        // async callbacks, sees this call's status.
        this.authStatus = authStatus
        // A missing client id fails at once with -10002, before any progress node is recorded.
        if (WEB_CLIENT_ID.isEmpty()) {
            callback.onComplete(Result<AuthInfo>(-10002, "google.plus.server_client_id is null!"))
            return
        }
        loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_INIT_END)

        // A non-SUCCESS code goes into the failure extras, so analytics keep the exact reason; the
        // user sees a toast and the callback gets -10002.
        val isAvailable = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        if (isAvailable != ConnectionResult.SUCCESS) {
            LogUtils.e("google service unavailable")
            loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_IS_AVAILABLE, Constants.getFailExtraMap(isAvailable, "google service unavailable "))
            R7Toast.initToast(activity, ResourceUtils.getString("net_error_google"))
            callback.onComplete(Result<AuthInfo>(-10002, "google service unavailable"))
            return
        }
        LogUtils.i("google service available")
        loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_IS_AVAILABLE, Constants.getSuccessExtraMap())
        val signInWithGoogleOption: GetSignInWithGoogleOption = GetSignInWithGoogleOption
                .Builder(WEB_CLIENT_ID)
                .build()
        val request: GetCredentialRequest = GetCredentialRequest.Builder()
                .addCredentialOption(signInWithGoogleOption)
                .build()
        // These callbacks run on the given executor, so every async path below moves to the UI
        // thread before it calls the caller's callback.
        credentialManager.getCredentialAsync(
                activity,
                request,
                CancellationSignal().apply {
                    // A cancelled signal is reported the same way as a user dismissal: cancel
                    // extras and code -10001.
                    setOnCancelListener {
                        LogUtils.e("取消授权")
                        activity.runOnUiThread {
                            loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_ING_GET_BACK_DATA, Constants.getCancelExtraMap())
                            callback.onComplete(Result<AuthInfo>(-10001, "auth cancel"))
                        }
                    }
                },
                Executors.newSingleThreadExecutor(),
                object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                    override fun onResult(result: GetCredentialResponse) {
                        LogUtils.d("授权成功")
                        activity.runOnUiThread {
                            loginProcess(node = ProcessNode.LoginNode.GOOGLE_AUTH_ING_GET_BACK_DATA)
                            handleSignInResult(activity, result, callback)
                        }
                    }

                    override fun onError(e: GetCredentialException) {
                        LogUtils.e("授权异常:${e.message}")
                        activity.runOnUiThread {
                            // A dismissed chooser arrives as a cancellation exception and maps to
                            // -10001; all other errors map to -10002 with the exception message.
                            if (e is GetCredentialCancellationException) {
                                loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_ING_GET_BACK_DATA, Constants.getCancelExtraMap())
                                callback.onComplete(Result<AuthInfo>(-10001, "auth cancel"))
                                return@runOnUiThread
                            }
                            loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_ING_GET_BACK_DATA, Constants.getFailExtraMap(-10002, e.message))
                            callback.onComplete(Result<AuthInfo>(-10002, e.message))
                        }
                    }
                }
        )
    }

    /**
     * 注销
     */
    fun logout() {
        // The caller gets no callback here, so success or failure of the clear is visible only in
        // the log.
        credentialManager.clearCredentialStateAsync(
                ClearCredentialStateRequest(),
                CancellationSignal().apply {
                    setOnCancelListener {
                        LogUtils.e("取消注销操作")
                    }
                },
                Executors.newSingleThreadExecutor(),
                object : CredentialManagerCallback<Void?, ClearCredentialException> {
                    override fun onResult(result: Void?) {
                        LogUtils.d("google 注销成功")
                    }

                    override fun onError(e: ClearCredentialException) {
                        LogUtils.e("google 注销异常：$e")
                    }
                }
        )
    }

    /**
     * 授权结果处理
     * @param result GetCredentialResponse
     * @param callback ResultCallback<AuthInfo>
     */
    internal fun handleSignInResult(activity: Activity, result: GetCredentialResponse, callback: ResultCallback<AuthInfo>) {
        try {
            val credential = result.credential
            // Only Google ID token credentials are accepted; any other type ends with -10002 and a
            // message naming that type.
            if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                // If parsing the credential bundle throws, the catch below reports the exception
                // message with -10002.
                val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                val idToken: String = googleIdTokenCredential.idToken
                // The token is not used until verification passes; verification finishes on a
                // worker thread, and onCompleteResult moves the result back to the UI thread.
                verifyTokenAsync(activity, idToken, object : InnerCallback<GoogleIdToken> {
                    override fun onSucceed(data: GoogleIdToken) {
                        val payload = data.payload
                        val userId = payload.subject
                        // The display name falls back from name to given_name to an empty string;
                        // a payload with only given_name "Ana" gives "Ana".
                        val name = payload["name"] as String?
                        val givenName = payload["given_name"] as String?
                        val authInfo = AuthInfo(idToken, userId, name ?: (givenName ?: ""), payload.email)
                        onCompleteResult(activity, Result<AuthInfo>(authInfo), callback)
                    }

                    override fun onFailed(errorCode: Int, errorMsg: String?) {
                        // Every verification failure, including one where verify threw, arrives
                        // here with the same message.
                        LogUtils.e("Invalid ID token.")
                        onCompleteResult(activity, Result<AuthInfo>(-10002, "Invalid ID token."), callback)
                    }
                })
            } else {
                val errorMsg = "${credential.type} is not TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
                LogUtils.e(errorMsg)
                onCompleteResult(activity, Result<AuthInfo>(-10002, errorMsg), callback)
            }
        } catch (e: Exception) {
            LogUtils.e(e.message)
            onCompleteResult(activity, Result<AuthInfo>(-10002, e.message), callback)
        }
    }

    /**
     * 校验token
     * @param idTokenString String
     */
    fun verifyTokenAsync(activity: Activity, idTokenString: String, callback: InnerCallback<GoogleIdToken>) {
        // Shown on the calling thread before the background work starts, and dismissed from the
        // worker once verify returns.
        val loadingDialog = LoadingDialog(activity)
        loadingDialog.show()
        ThreadManager.getInstance().start({
            // A new verifier is built for each call, and WEB_CLIENT_ID is its only accepted
            // audience, so a token issued for another client fails.
            val verifier = GoogleIdTokenVerifier.Builder(NetHttpTransport(), GsonFactory())
                    .setAudience(listOf(WEB_CLIENT_ID))
                    .build()
            // A token rejected by verify (null) and an exception during verify both become null,
            // so there is one failure path.
            val idToken = try { verifier.verify(idTokenString) } catch (e: Exception) { LogUtils.e(e.message); null }
            loadingDialog.dismiss()
            if (idToken != null) {
                callback.onSucceed(idToken)
            } else {
                callback.onFailed(-10002, "Invalid ID token.")
            }
        }, 0L)
    }

    /**
     * Last step for every result from handleSignInResult. On the UI thread it records the
     * user-result node, then passes the unchanged result to the caller.
     */
    internal fun onCompleteResult(activity: Activity, result: Result<AuthInfo>, callback: ResultCallback<AuthInfo>) {
        activity.runOnUiThread {
            // A null data field marks failure, so a success result must carry data; on success the
            // extras also get signResult holding the AuthInfo as JSON.
            val extraMap: Map<String, Any> = if (result.data == null) {
                Constants.getFailExtraMap(result.code, result.message)
            } else {
                val map: MutableMap<String, Any> = Constants.getSuccessExtraMap()
                map["signResult"] = JsonUtils.toJson(result.data)
                map
            }
            loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_ING_GET_USER_RESULT, extraMap)
            callback.onComplete(result)
        }
    }

    /**
     * Extras default to the success map. Nodes are recorded only while the status from the latest
     * auth call is LOGIN; other statuses run the same flow without recording.
     */
    internal fun loginProcess(node: ProcessNodeWrapper, extraMap: Map<String, Any> = Constants.getSuccessExtraMap()) {
        if (AuthStatus.LOGIN == authStatus) {
            LoginProcessHelper.loginProcess(node, extraMap)
        }
    }
}
