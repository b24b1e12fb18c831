/*
 * Builds the extra parameters for ad-tracking events and sends them through EvveNix.trackByAd.
 * Plain events get device and app activation fields from getActiveParams. Login, register and
 * upgrade events get user and device fields from getBundle. getSensorsData picks a distinct id,
 * either the logged-in user's game id or the device number. The object keeps no state of its own:
 * every value is read from the EvveNix, UserManagerImpl and EventManagerImpl singletons when the
 * call is made.
 */
package com.renlara.sdk.overseas.util

import android.os.Build
import android.os.Bundle

import com.renlara.sdk.common.util.AppUtils
import com.renlara.sdk.common.util.DateUtils
import com.renlara.sdk.common.util.DeviceUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.NetWorkUtils
import com.renlara.sdk.overseas.core.EvveNix
import com.renlara.sdk.overseas.event.impl.EventManagerImpl
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.user.entity.UserInfo

/**
 * @Description: 事件上报工具
 */
object AdEventUtils {

    /**
     * 上报事件，附带激活参数
     */
    fun trackEventByAd(eventName: String) {
        LogUtils.d("trackEventByAd():$eventName")
        // The activation bundle is rebuilt on each call, so clientTime and network reflect the
        // moment of sending; no role info is passed.
        EvveNix.getInstance().trackByAd(eventName, null, getActiveParams())
    }

    /**
     * 上报登录，首次登录时先上报注册
     */
    fun trackLoginByAd(userInfo: UserInfo) {
        val bundle = getBundle(userInfo)
        // On a first login, register is sent before login, and both events share the same bundle
        // object.
        if (userInfo.firstLogin == 1) {
            EvveNix.getInstance().trackByAd("register", null, bundle)
        }
        EvveNix.getInstance().trackByAd("login", null, bundle)
    }

    /**
     * 上报游客绑定账号事件
     */
    fun trackUpgradeByAd(userInfo: UserInfo?) {
        if (userInfo == null) {
            return
        }
        // Only accounts with both accountType and userType equal to 0 report upgrade; any other
        // combination sends nothing.
        if (userInfo.accountType == 0 && userInfo.userType == 0) {
            LogUtils.w(
                "-游客绑定成功，上报游客升级事件," +
                        "这里游客可以重复绑定多个三方账号," +
                        "")
            val params = getBundle(userInfo)
            // createTime is added only for upgrade, so login and register bundles lack it.
            params.putString("createTime", DateUtils.getCurrentTimeFormat())
            val roleInfoEntity = EventManagerImpl.getInstance().roleInfoEntity
            EvveNix.getInstance().trackByAd("upgrade", roleInfoEntity, params)
        }
    }

    fun getSensorsData(): Map<String, Any> {
        val customParams = HashMap<String, Any>()
        // Both checks must pass; a login flag with a null user falls back to the device number.
        if (UserManagerImpl.isLogin() && UserManagerImpl.getUserInfo() != null) {
            val userInfo = UserManagerImpl.getUserInfo()
            val gameUserId = userInfo?.gameUserId ?: ""
            customParams["sensors_distinct_id"] =gameUserId
            customParams["sensors_is_login"] = "true"
        } else {
            val deviceNo = DeviceUtils.getDeviceNo()
            customParams["sensors_distinct_id"] = deviceNo
            customParams["sensors_is_login"] = "false"
        }
        return customParams
    }

    private fun getBundle(userInfo: UserInfo): Bundle {
        val bundle = Bundle()
        bundle.putString("status", "1");//登录注册状态
        bundle.putString("isSuccess", "1");//是否成功
        // String concatenation turns a null value into the text "null" rather than leaving the key
        // empty.
        bundle.putString("r7UserId", "" + userInfo.getUserId())
        bundle.putString("r7UserName", "" + userInfo.getUserName())
        bundle.putString("gameUserId", "" + userInfo.getGameUserId())
        bundle.putString("device", "" + DeviceUtils.getDeviceInfo())
        bundle.putString("deviceNo", "" + DeviceUtils.getDeviceNo())
        bundle.putString("uuid", "" + DeviceUtils.getUUID())
        return bundle
    }

    /**
     * 激活需要的参数
     */
    private fun getActiveParams(): Bundle {
        val params = Bundle()
        val initializeEntity = EvveNix.getInstance().initializeEntity
        // With no initialize entity, appId and packageId are simply absent from the bundle.
        if (initializeEntity != null) {
            params.putInt("appId", initializeEntity.appId)
            params.putInt("packageId", initializeEntity.packageId)
        }
        params.putInt("source", 1) //代表安卓手机激活
        // Wi-Fi gives 0; any other state, including no connection, gives 1.
        params.putInt("network", if (NetWorkUtils.isWifiConnect()) 0 else 1)
        params.putString("model", Build.MODEL)
        // For example, release "13" yields "android13", with no separator.
        params.putString("operatorOs", "android" + Build.VERSION.RELEASE)
        params.putString("deviceNo", DeviceUtils.getDeviceNo())
        params.putString("device", DeviceUtils.getDeviceInfo())
        params.putString("packageName", AppUtils.getPackageName())
        params.putString("version", AppUtils.getVersionName())
        params.putString("sdkVersion", SDKUtils.getSdkVersion())
        params.putString("clientTime", DateUtils.getCurrentTimeFormat())
        return params
    }
}
