/*
 * Drives SDK startup. It runs the privacy check and, on consent, initializes payment, fetches the
 * Google advertising ID and then requests remote config, retrying on failure. initState stops a
 * second call from starting while one is running, and isInit turns true only once config arrives.
 * configEntity and initializeEntity are shared state, read by other managers such as
 * CustomerManagerImpl. Each stage is reported through LoginProcessHelper nodes, and a refused
 * privacy check finishes the app through SDKUtils.
 */
package com.renlara.sdk.overseas.init

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.renlara.sdk.common.device.DeviceManager
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.SpUtils
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.callback.EvveNixCallback
import com.renlara.sdk.overseas.init.entity.ConfigEntity
import com.renlara.sdk.overseas.init.entity.InitializeEntity
import com.renlara.sdk.overseas.init.request.ActiveRequest
import com.renlara.sdk.overseas.init.request.InitRequest
import com.renlara.sdk.overseas.pay.PayManagerImpl
import com.renlara.sdk.overseas.privacy.manager.impl.PrivacyManagerImpl
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.util.SDKUtils

internal object InitManagerImpl : InitManager {

    /**
     * Set only by a successful InitRequest, and null until then.
     */
    override var configEntity: ConfigEntity? = null
        private set

    override var initializeEntity: InitializeEntity? = null
        private set

    /**
     * Shared across calls. Each failure while it is above 1 retries and then decrements it, so
     * starting from 10 there are at most 9 retries, 10 attempts in all.
     */
    private var mRetryTimes = 10
    private var initState: Int = InitManager.INIT_NOT_STARTED

    override fun init(activity: Activity, initializeEntity: InitializeEntity, callback: EvveNixCallback?) {
        // Stored before the in-progress check, so a repeated call still replaces the entity that
        // the rest of the SDK reads.
        this.initializeEntity = initializeEntity
        if (initState == InitManager.INIT_IN_PROGRESS) return

        initState = InitManager.INIT_IN_PROGRESS

        // 初始化开始
        LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_INIT_START)

        // 隐私检查开始
        LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_PRIVACY_START)

        PrivacyManagerImpl.getInstance().checkPrivacy(activity, initializeEntity) { res ->
            callback?.onPrivacyState(res.data)
            // Consent leads on to payment setup, then the advertising ID fetch, then the config
            // request once that fetch calls back. Refusal ends init instead.
            if (res.data) {
                // 设置隐私协议状态为已同意
                PrivacyManagerImpl.getInstance().setPrivacyState()
                LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_PRIVACY_END)
                // 初始化支付
                PayManagerImpl.init(activity.applicationContext, initializeEntity)
                // 获取谷歌ID
                DeviceManager.getInstance().getGoogleIdAsync(activity) { _, message, _ ->
                    LogUtils.d("load adid result：$message")
                    // 初始化
                    initInternal(activity, callback)
                }
            } else {
                val extraMap = Constants.getCancelExtraMap()
                LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_PRIVACY_END, extraMap)
                LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_INIT_END, extraMap)
                SDKUtils.finishApp(activity)
            }
        }
    }

    override fun isInit(): Boolean {
        return initState == InitManager.INIT_COMPLETED
    }

    /**
     * On success it stores the config, marks init done, sends the activation request and reports
     * success. On failure it may switch to the alternate URL before retrying.
     */
    private fun initInternal(activity: Activity, callback: EvveNixCallback?) {
        InitRequest(LoadingDialog(activity)).enqueue(object : RequestCallBack<ConfigEntity> {
            override fun onSuccess(data: ConfigEntity) {
                configEntity = data
                initState = InitManager.INIT_COMPLETED
                activeEvent() // 设备激活

                // 初始化结束
                LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_INIT_END)
                callback?.initSucceed()
            }

            override fun onFailure(code: Int, message: String) {
                enableAlternateIPIfNeed(message)
                if (mRetryTimes > 1) {
                    initInternal(activity, callback)
                    mRetryTimes--
                } else {
                    // Reset to not started so that a later init call can begin again.
                    initState = InitManager.INIT_NOT_STARTED

                    // 初始化结束
                    val extraMap = Constants.getFailExtraMap(code, message)
                    LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_INIT_END, extraMap)
                    callback?.initFailed(code, message)
                }
            }
        })
    }

    /**
     * Swaps gameUrl for alternateGameUrl only when an alternate is configured and the failure
     * message contains the DNS error text, so the entity holds the alternate for later attempts.
     */
    private fun enableAlternateIPIfNeed(message: String) {
        if (initializeEntity?.alternateGameUrl.isNullOrEmpty()) return
        LogUtils.e("init failed, $message")
        // 启用备用ip
        if (message.contains("No address associated with hostname")) {
            LogUtils.d("init failed with DNS resolution")
            initializeEntity?.gameUrl = initializeEntity?.alternateGameUrl
            LogUtils.d("******************" + " enable alternate ip " + "******************")
        }
    }

    private const val KEY_SHOULD_REQUEST_ACTIVE = "should_request_active"

    /**
     * The stored flag defaults to true and is cleared only after an activation request succeeds.
     * Every successful init therefore sends one until the first success, and failures are only
     * logged.
     */
    private fun activeEvent() {
        val shouldRequestActive = SpUtils.getBoolean(KEY_SHOULD_REQUEST_ACTIVE, true)
        if (shouldRequestActive) {
            ActiveRequest().enqueue(object : RequestCallBack<Void?> {
                override fun onSuccess(data: Void?) {
                    SpUtils.putBoolean(KEY_SHOULD_REQUEST_ACTIVE, false)
                }

                override fun onFailure(code: Int, message: String) {
                    LogUtils.e("设备激活 error:code:$code,message:$message")
                }
            })
        }
    }
}
