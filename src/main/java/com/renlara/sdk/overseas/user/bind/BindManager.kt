/*
 * Links a further login method to an existing user. bindAccount picks a path by bindType: 2 and 4
 * run a Facebook or Google authorization in bind mode and feed its result to bindRequest, and any
 * other value hands the whole flow to a BindRoad7Dialog. bindRequest calls the repository, records
 * the account through insertUser on success and reports a BindMsgBean. All outcomes reach callers
 * only through callbacks.
 */
package com.renlara.sdk.overseas.user.bind

import android.app.Activity
import android.app.Dialog
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.authorization.AuthStatus
import com.renlara.sdk.overseas.user.authorization.FacebookLoginHelper
import com.renlara.sdk.overseas.user.authorization.GoogleLoginHelper
import com.renlara.sdk.overseas.user.bind.callback.BindResultCallBack
import com.renlara.sdk.overseas.user.bind.callback.CheckBindCallBack
import com.renlara.sdk.overseas.user.data.AccountManager
import com.renlara.sdk.overseas.user.data.repository.UserRepository
import com.renlara.sdk.overseas.user.dialog.BindRoad7Dialog
import com.renlara.sdk.overseas.user.entity.BindMsgBean
import com.renlara.sdk.overseas.user.entity.BindParams
import com.renlara.sdk.overseas.user.entity.BindResult
import com.renlara.sdk.overseas.user.entity.UserInfo

/**
 * Function：账号绑定管理
 *
 */
internal object BindManager {
    /**
     * Either the binding list or the error code and message is wrapped in a Result; with a null
     * callback the request still runs but its outcome is dropped.
     */
    fun checkBindState(activity: Activity, userId: Int, callback: CheckBindCallBack?) {
        val loadDialog = LoadingDialog(activity)
        UserRepository.checkBindState(loadDialog, userId, object : InnerCallback<List<BindMsgBean>> {
            override fun onSucceed(data: List<BindMsgBean>) {
                callback?.onComplete(Result(data))
            }

            override fun onFailed(code: Int, message: String?) {
                callback?.onComplete(Result(code, message))
            }
        })
    }

    /**
     * 绑定账号
     */
    fun bindAccount(activity: Activity, userInfo: UserInfo, bindType: Int, bindResultCallBack: BindResultCallBack) {
        // Types 2 and 4 differ only in the auth helper and in the tag given to
        // BindParams.getBindParams, "fb" or "gg".
        when (bindType) {
            2 -> {
                FacebookLoginHelper.auth(activity, AuthStatus.BIND) {
                    val authInfo = it.data
                    // No auth data means authorization yielded no credentials, so its code and
                    // message become a bind failure and no bind request is sent.
                    if (authInfo == null) {
                        bindResultCallBack.bindFailed(bindType, it.code, it.message)
                        return@auth
                    }
                    val bindParams = BindParams.getBindParams(userInfo, bindType, authInfo, "fb")
                    bindRequest(LoadingDialog(activity), bindParams, object : InnerCallback<BindMsgBean> {
                        override fun onSucceed(data: BindMsgBean) {
                            bindResultCallBack.bindSucceed(data)
                        }

                        override fun onFailed(code: Int, msg: String?) {
                            bindResultCallBack.bindFailed(bindType, code, msg)
                        }
                    })
                }
            }
            4 -> {
                GoogleLoginHelper.auth(activity, AuthStatus.BIND) {
                    val authInfo = it.data
                    if (authInfo == null) {
                        bindResultCallBack.bindFailed(bindType, it.code, it.message)
                        return@auth
                    }
                    val bindParams = BindParams.getBindParams(userInfo, bindType, authInfo, "gg")
                    bindRequest(LoadingDialog(activity), bindParams, object : InnerCallback<BindMsgBean> {
                        override fun onSucceed(data: BindMsgBean) {
                            bindResultCallBack.bindSucceed(data)
                        }

                        override fun onFailed(code: Int, msg: String?) {
                            bindResultCallBack.bindFailed(bindType, code, msg)
                        }
                    })
                }
            }
            else -> {
                // No request is made here; the dialog reports a Result, and non-null data is cast
                // to BindMsgBean, so the dialog must deliver that type or the cast throws.
                val bindDialog = BindRoad7Dialog(activity, userInfo)
                bindDialog.registerDialogCallBack(ResultCallback {
                    if (it.data != null) {
                        bindResultCallBack.bindSucceed(it.data as BindMsgBean)
                    } else {
                        bindResultCallBack.bindFailed(bindType, it.code, it.message)
                    }
                })
                DialogManagerImpl.getInstance().front(bindDialog)
            }
        }
    }

    /**
     * 发起绑定请求
     */
    fun bindRequest(dialog: Dialog, bindParams: BindParams, callback: InnerCallback<BindMsgBean>) {
        UserRepository.bind(dialog, bindParams, object : InnerCallback<BindResult> {
            override fun onSucceed(data: BindResult) {
                // The account is stored before the caller hears of success, so bindSucceed can
                // already read it from AccountManager whenever insertUser saved one.
                insertUser(bindParams, data)
                // Built from the request, not the server reply: thirdPartyId if set, else
                // userName, plus account, accountType and a fixed 1.
                val bidMsgBean = BindMsgBean(bindParams.thirdPartyId
                    ?: bindParams.userName, bindParams.account, bindParams.accountType, 1)
                callback.onSucceed(bidMsgBean)
            }

            override fun onFailed(code: Int, message: String?) {
                callback.onFailed(code, message)
            }
        })
    }

    internal fun insertUser(bindParams: BindParams, bindResult: BindResult) {
        // Only type-2 binds create a local account; the record takes the server's userId, the
        // request's account and password, userType 1 and the current epoch millis as clientDate,
        // and saveAccount puts it at the front of the stored list.
        if (bindParams.bindType != 2) {
            return
        }
        val newUserInfo = UserInfo()
        newUserInfo.userId = bindResult.userId
        newUserInfo.userName = bindParams.account
        newUserInfo.password = bindParams.password
        newUserInfo.accountType = bindParams.accountType
        newUserInfo.userType = 1
        newUserInfo.clientDate = "${System.currentTimeMillis()}"
        AccountManager.saveAccount(newUserInfo)
    }
}
