/*
 * Registers the device for Firebase push and reports its token to the server. registerPush checks
 * each config value and stores it in pushRegisterBean, checks Google Play services, and asks for
 * notification permission on Android 13 and later. It then calls registerFirebaseToken, which gets
 * the device ID and FCM token and passes the token to sendRegistrationToServer; updateRegister
 * resends a refreshed token. A token can only be sent after registerPush has built
 * pushRegisterBean. Config and Play services failures are reported through registerPushFail with
 * code 0, and Firebase token failures with code -10.
 */
package com.renlara.plugin.push.helper

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.meltevia.integrate.MelteviaSDK
import com.meltevia.integrate.bean.SDKConfigData
import com.meltevia.integrate.helper.SDKHelper
import com.renlara.plugin.push.bean.PushRegisterBean
import com.renlara.plugin.push.request.RegisterTokenRequest
import com.renlara.plugin.push.util.PushLog
import com.renlara.sdk.common.device.DeviceManager
import com.renlara.sdk.common.permission.PermissionCallback
import com.renlara.sdk.common.util.DeviceUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.PermissionUtils
import com.renlara.sdk.common.util.SpUtils
import kotlin.jvm.JvmStatic

object PushHelper {
    /**
     * This is the preference key for the stored token that sendRegistrationToServer compares with
     * the new one.
     */
    private const val TOKEN = "TOKEN"
    /**
     * Despite its name, this key holds the foreground-push switch, which isOpenFrontPushSwitch
     * reads back.
     */
    private const val PUSH_DENY = "PUSH_DENY"

    /**
     * In-memory copy of the switch for this process, set on each registerPush call.
     */
    private var frontPushSwitch = false

    @JvmStatic
    fun registerPush(activity: Activity, frontPushSwitch: Boolean, openId: String) {
        this.frontPushSwitch = frontPushSwitch
        if (frontPushSwitch) {
            PushLog.d("开启前台推送")
        } else {
            PushLog.d("关闭前台推送,应用在前台时,不展示推送消息")
        }
        // The switch is saved before any config check, so it stays stored even when registration
        // fails later.
        SpUtils.putBoolean(PUSH_DENY, frontPushSwitch)
        // 初始化推送模块配置数据
        val sdkConfigData: SDKConfigData? = MelteviaSDK.getData(activity as Context)
        if (sdkConfigData == null) {
            PushLog.e("configData null ")
            return
        }
        // A new bean replaces any bean from an earlier call. Each field is filled in once its
        // value passes the check, so a failed check leaves the bean partly filled.
        pushRegisterBean = PushRegisterBean(openId, "1")
        val pushId = sdkConfigData.getValue("pushId")
        if (TextUtils.isEmpty(pushId)) {
            PushLog.e("pushId null ")
            SDKHelper.registerPushFail(0, "pushId null ")
            return
        }
        pushRegisterBean?.pushId = pushId
        val pushChannel = sdkConfigData.getValue("pushChannel")
        if (TextUtils.isEmpty(pushChannel)) {
            PushLog.e("pushChannel null ")
            SDKHelper.registerPushFail(0, "pushChannel null ")
            return
        }
        pushRegisterBean?.pushChannel = pushChannel

        //GOOGLE 通道归属于0，其他通道不支持
        if ("0" != pushChannel) {
            PushLog.e("$pushChannel --push is none ")
            SDKHelper.registerPushFail(0, "$pushChannel --push is none")
            return
        }

        val pushClientKey = sdkConfigData.getValue("pushClientKey")
        if (TextUtils.isEmpty(pushClientKey)) {
            PushLog.e("pushClientKey null ")
            SDKHelper.registerPushFail(0, "pushClientKey null ")
            return
        }
        pushRegisterBean?.pushClientKey = pushClientKey

        val pushAddress = sdkConfigData.getValue("pushAddress")
        if (TextUtils.isEmpty(pushAddress)) {
            PushLog.e("pushAddress null ")
            SDKHelper.registerPushFail(0, "pushAddress null ")
            return
        }
        pushRegisterBean?.pushAddress = pushAddress

        // This check runs after all config checks, so a missing config value is reported before
        // the state of Play services.
        if (!isEnable(activity)) {
            SDKHelper.registerPushFail(0, "push type is not support")
            return
        }
        //判断是否有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestPermission(
                activity,
                "android.permission.POST_NOTIFICATIONS",
                object : PermissionCallback() {

                    /**
                     * 权限申请成功
                     */
                    override fun onGranted(permissions: MutableList<String>?) {
                        registerFirebaseToken(activity)
                    }

                    /**
                     * 权限申请失败或取消
                     */
                    override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                        // A denial only logs; registerPushFail is not called here.
                        super.onDenied(permissions, doNotAskAgain)
                        LogUtils.e("POST_NOTIFICATION permission rejected")
                    }
                })
        } else {
            // 注册Firebase推送
            registerFirebaseToken(activity)
        }
    }

    /**
     * This always sends, because it passes true to skip the same-token check. If registerPush has
     * not built the bean yet, the token is dropped.
     */
    fun updateRegister(refreshToken: String) {
        PushLog.d("token update:$refreshToken")
        sendRegistrationToServer(refreshToken, true)
    }

    fun isOpenFrontPushSwitch(): Boolean {
        // Returns false when no value has been stored yet.
        return SpUtils.getBoolean(PUSH_DENY, false)
    }

    /**
     * Built by registerPush and read when the token is sent; it stays null until then.
     */
    private var pushRegisterBean: PushRegisterBean? = null

    /**
     * 检查是否支持push
     */
    private fun isEnable(activity: Activity): Boolean {
        var isEnable = false
        // SUCCESS, VERSION_UPDATE_REQUIRED, UPDATING and MISSING_PERMISSION count as usable.
        // MISSING, DISABLED, INVALID and any other code do not.
        val result: Int =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.applicationContext)
        when (result) {
            ConnectionResult.SUCCESS -> {
                isEnable = true
                PushLog.d("google service is success")
            }

            ConnectionResult.SERVICE_MISSING -> {
                PushLog.e("google service is missing")
            }

            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> {
                isEnable = true
                PushLog.e("google service version update required")
            }

            ConnectionResult.SERVICE_DISABLED -> {
                PushLog.e("google service is disabled")
            }

            ConnectionResult.SERVICE_INVALID -> {
                PushLog.e("google service is invalid")
            }

            ConnectionResult.SERVICE_UPDATING -> {
                isEnable = true
                PushLog.e("google service is updating")
            }

            ConnectionResult.SERVICE_MISSING_PERMISSION -> {
                isEnable = true
                PushLog.e("google service is missing permission")
            }

            else -> {

            }
        }
        return isEnable
    }

    private fun registerFirebaseToken(activity: Activity) {
        PushLog.d("开始注册Firebase")

        // deviceId is taken from DeviceUtils.getADID(), not from the callback's adid. This runs
        // inside the Google ID callback, so the FCM token is requested only after that lookup
        // calls back.
        DeviceManager.getInstance().getGoogleIdAsync(activity) { adid, s, isLimitAdTrackingEnabled ->
            pushRegisterBean?.deviceId = DeviceUtils.getADID()
            // 获取注册Push的TOKEN
            FirebaseMessaging.getInstance().token.addOnCompleteListener(object : OnCompleteListener<String> {
                override fun onComplete(task: Task<String>) {
                    if (!task.isSuccessful) {
                        // Uses the exception message when there is one, and otherwise the
                        // exception's string form.
                        val errorMsg = if (task.exception?.message != null) {
                            task.exception?.message
                        } else {
                            task.exception.toString()
                        }
                        PushLog.e("Firebase注册失败，错误信息：${task.exception}")
                        SDKHelper.registerPushFail(-10, errorMsg)
                        return
                    }
                    // Get new FCM registration token
                    val token = task.result
                    PushLog.d("Firebase注册成功，设备token为：$token")
                    // Passing true skips the same-token check, so every successful fetch is sent.
                    sendRegistrationToServer(token, true)
                }
            })

        }
    }

    internal fun sendRegistrationToServer(token: String, isNoCheckSame: Boolean) {
        // A token is skipped only when it equals the stored TOKEN and the caller asked for the
        // check. For example, with "abc" stored, a new "abc" with false is skipped, while with
        // true it is sent.
        if (token == SpUtils.getString(TOKEN) && !isNoCheckSame) {
            PushLog.d("token is same not refresh---$token")
            return
        }

        // Without a bean from registerPush there are no config values to send, so the token is
        // dropped silently.
        if (pushRegisterBean == null) {
            return
        }
        // RegisterCallBack is given the same token that is being sent.
        RegisterTokenRequest(pushRegisterBean!!, token).enqueue(RegisterCallBack(token))
    }


}
