/*
 * Runs the account-deletion flow, plus account activation, against the server. A successful
 * preCheck stores a server token that getDeleteAccountCode, confirmDeleteAccount and
 * sendDeleteEmail all need, so the pre-check must come first. Without that token, the first two
 * report code 139 with data false, and sendDeleteEmail does nothing. deleteAccount remembers its
 * DeleteResultCallBack so that deleteAccountSuccess and deleteAccountFail, called later, can
 * report to it. Because this is a single object, the token and callback are shared by all callers,
 * and each new call replaces them.
 */
package com.renlara.sdk.overseas.user.delete

import android.app.Activity
import android.app.Dialog

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.callback.CheckDeleteCallBack
import com.renlara.sdk.overseas.user.callback.DeleteResultCallBack
import com.renlara.sdk.overseas.user.dialog.DeleteAccountDialog
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.user.request.detele.ActivateRequest
import com.renlara.sdk.overseas.user.request.detele.ConfirmDeleteRequest
import com.renlara.sdk.overseas.user.request.detele.GetAgreementRequest
import com.renlara.sdk.overseas.user.request.detele.GetCodeRequest
import com.renlara.sdk.overseas.user.request.detele.PreCheckRequest
import com.renlara.sdk.overseas.user.request.detele.SendActivateEmailRequest
import com.renlara.sdk.overseas.user.request.detele.SendDeleteEmailRequest

object DeleteManager {
    /**
     * Written only by a successful preCheck and never cleared in this object, so a later pre-check
     * overwrites it.
     */
    private var deleteAccountToKen: String? = null
    private var deleteResultCallBack: DeleteResultCallBack? = null
    /**
     * No method in this object assigns this field.
     */
    var deleteAccountAgreement: String? = null


    fun deleteAccountEnabled(
        activity: Activity,
        userId: Int,
        callback: CheckDeleteCallBack
    ) {
        val loadingDialog = LoadingDialog(activity)
        // Passes the pre-check Result on unchanged: data is true on success, or false with the
        // server's code and message on failure.
        preCheck(loadingDialog, userId) {
            callback.onComplete(it)
        }
    }


    fun deleteAccount(
        activity: Activity,
        userInfo: UserInfo,
        deleteResultCallBack: DeleteResultCallBack
    ) {
        // Stored before the request, so a failed pre-check below can already report through
        // deleteAccountFail.
        this.deleteResultCallBack = deleteResultCallBack
        val loadingDialog = LoadingDialog(activity)
        preCheck(loadingDialog, userInfo.userId) {
            // The deletion dialog is shown through DialogManagerImpl only when the pre-check
            // succeeded.
            if (it.data) {
                val dialog = DeleteAccountDialog(activity, userInfo)
                DialogManagerImpl.getInstance().front(dialog)
            } else {
                deleteAccountFail(it.code, it.message)
            }
        }
    }

    fun preCheck(dialog: Dialog, userId: Int, callback: ResultCallback<Boolean>) {
        val preCheckRequest = PreCheckRequest(dialog, userId)
        preCheckRequest.enqueue(object : RequestCallBack<String> {
            override fun onSuccess(data: String) {
                deleteAccountToKen = data
                // The caller receives only the success flag; the token stays in this object for
                // the later steps.
                callback.onComplete(Result(true))
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.e("PreCheckRequest fail code:$code,message:$message")
                val result = Result<Boolean>(code, message)
                // Setting data to false lets callers test it the same way as a success, without
                // checking the code first.
                result.data = false
                callback.onComplete(result)
            }
        })
    }


    fun getDeleteAccountLink(
        dialog: Dialog,
        userId: Int,
        callback: ResultCallback<String?>
    ) {
        val request = GetAgreementRequest(dialog, userId)
        request.enqueue(GetDeleteAccountLinkCallBack(callback))
    }


    fun getDeleteAccountCode(
        dialog: Dialog,
        userId: Int,
        email: String,
        callback: ResultCallback<Boolean>
    ) {
        // Local guard: with no token from preCheck, no request is sent. The callback gets code 139
        // and data false instead.
        if (deleteAccountToKen.isNullOrEmpty()) {
            val result = Result<Boolean>(139, "获取的token错误")
            result.data = false
            callback.onComplete(result)
            return
        }
        val request = GetCodeRequest(dialog, userId, email, deleteAccountToKen!!)
        request.enqueue(GetDeleteAccountCodeCallBack(callback))
    }


    fun confirmDeleteAccount(
        dialog: Dialog,
        userId: Int,
        code: String,
        callback: ResultCallback<Boolean>
    ) {
        // Same token guard as getDeleteAccountCode, so a confirmation can't be sent before a
        // successful pre-check.
        if (deleteAccountToKen.isNullOrEmpty()) {
            val result = Result<Boolean>(139, "获取的token错误")
            result.data = false
            callback.onComplete(result)
            return
        }
        val request = ConfirmDeleteRequest(dialog, userId, code, deleteAccountToKen!!)
        request.enqueue(ConfirmDeleteAccountCallBack(callback))
    }

    fun sendDeleteEmail(userId: Int, email: String) {
        // This method has no callback, so a missing token makes it return silently.
        if (deleteAccountToKen.isNullOrEmpty()) {
            return
        }
        val request = SendDeleteEmailRequest(userId, email, deleteAccountToKen!!)
        request.enqueue(SendDeleteEmailCallBack())
    }

    fun activateAccount(
        dialog: Dialog,
        account: String,
        password: String,
        callback: ResultCallback<Boolean>
    ) {
        // Activation uses the account and password only and does not need the deletion token.
        val request = ActivateRequest(dialog, account, password)
        request.enqueue(ActivateAccountCallBack(callback))
    }

    fun sendActivateEmail(account: String) {
        // Fire-and-forget: the caller gets no result, and handling stays inside
        // SendActivateEmailCallBack.
        val request = SendActivateEmailRequest(account)
        request.enqueue(SendActivateEmailCallBack())
    }


    fun deleteAccountSuccess() {
        // Does nothing unless deleteAccount has stored a callback; it reports to the most recently
        // stored one.
        deleteResultCallBack?.deleteSucceed()
    }

    fun deleteAccountFail(code: Int, message: String?) {
        // Also reached from deleteAccount when its pre-check fails, carrying the server's code and
        // message.
        deleteResultCallBack?.deleteFailed(code, message)
    }
}
