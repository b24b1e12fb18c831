/*
 * Applies the SDK's screen orientation and window flags to activities and windows. Orientation
 * comes from the landscape flag in InitManagerImpl's initialization result, except on Android 8.0,
 * where the activity follows the one behind it. clearFocusNotAle undoes focusNotAle by clearing
 * the same not-focusable flag.
 */
package com.renlara.sdk.overseas.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.Window
import android.view.WindowManager
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ScreenUtils
import com.renlara.sdk.overseas.init.InitManagerImpl
import kotlin.jvm.JvmStatic

/**
 * 功能描述：
 * 屏幕方向工具类
 *
 */
@SuppressLint("WrongConstant")
object OrientationUtil {
    /**
     * 当前SDK屏幕方向
     */
    private var isLandscape: Boolean = false

    /**
     * 是否横屏
     */
    @JvmStatic
    fun isLandscape(): Boolean {
        // Without initialization data, this reports portrait.
        val landscape = InitManagerImpl.initializeEntity?.landscape ?: false
        return landscape
    }

    /**
     * 设置界面的屏幕方向
     */
    fun setOrientation(activity: Activity) {
        activity.let {
            // This matches API 26 only, so 8.1 takes the landscape/portrait branch.
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // 8.0 设置为自适应
                LogUtils.d("8.0设置自适应")
                it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
            } else {
                // 其他版本按横竖屏设置
                if (isLandscape()) {
                    LogUtils.d("设置sdk横屏")
                    // The sensor variants let the screen rotate between the two landscape
                    // directions, or between the two portrait directions.
                    it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    LogUtils.d("设置sdk竖屏")
                    it.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
            }
        }
    }

    /**
     * 全屏
     **/
    fun fullScreen(activity: Activity) {
        ScreenUtils.fullScreen(activity.window)
    }

    /**
     * 设置 WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE，窗口不获取焦点
     */
    fun focusNotAle(window: Window) {
        // The flag is also the mask, so only that bit changes and the other window flags stay as
        // they are.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
    }

    /**
     * 取消FLAG_NOT_FOCUSABLE
     */
    fun clearFocusNotAle(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
