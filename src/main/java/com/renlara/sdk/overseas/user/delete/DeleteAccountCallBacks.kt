package com.renlara.sdk.overseas.user.delete

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.overseas.user.entity.DeleteAccountLinkBean

/**
 * The agreement is kept for the agreement page; the caller gets the conditions.
 */
internal class GetDeleteAccountLinkCallBack(private val callback: ResultCallback<String?>) :
    RequestCallBack<DeleteAccountLinkBean> {
    override fun onSuccess(data: DeleteAccountLinkBean) {
        DeleteManager.deleteAccountAgreement = data.agreement
        callback.onComplete(Result(data.conditions))
    }

    override fun onFailure(code: Int, message: String?) {
        LogUtils.e("GetAgreementRequest fail code:$code,message:$message")
        callback.onComplete(Result(code, message))
    }
}

/**
 * A step that answers with no body: data is true on success, false with the server's code and
 * message on failure.
 */
internal open class DeleteStepCallBack(private val name: String, private val callback: ResultCallback<Boolean>) :
    RequestCallBack<Void?> {
    override fun onSuccess(data: Void?) {
        callback.onComplete(Result(true))
    }

    override fun onFailure(code: Int, message: String?) {
        LogUtils.e("$name fail code:$code,message:$message")
        callback.onComplete(Result<Boolean>(code, message).apply { this.data = false })
    }
}

internal class GetDeleteAccountCodeCallBack(callback: ResultCallback<Boolean>) :
    DeleteStepCallBack("GetCodeRequest", callback)

internal class ConfirmDeleteAccountCallBack(callback: ResultCallback<Boolean>) :
    DeleteStepCallBack("ConfirmDeleteRequest", callback)

internal class ActivateAccountCallBack(callback: ResultCallback<Boolean>) :
    DeleteStepCallBack("ActivateRequest", callback)

/**
 * The emails are sent without a caller waiting for them, so the result is only logged.
 */
internal open class EmailCallBack(private val name: String) : RequestCallBack<Void?> {
    override fun onSuccess(data: Void?) {
        LogUtils.d("$name succeed")
    }

    override fun onFailure(code: Int, message: String?) {
        LogUtils.e("$name fail code:$code,message:$message")
    }
}

internal class SendDeleteEmailCallBack : EmailCallBack("SendDeleteEmailRequest")

internal class SendActivateEmailCallBack : EmailCallBack("SendActivateEmailRequest")
