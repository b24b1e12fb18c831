/*
 * Treats a click as fast when it comes 1 to 999 ms after the last accepted click. For example,
 * with the last click at 10,000 a click at 10,500 is fast. A fast click does not move the stored
 * time.
 */
package com.renlara.plugin.activities.util

/**
 * description: 防止快速点击
 */

object ClickHelper {
    //上次点击的时间
    private var lastClickTime: Long = 0

    /**
     * 判断是否快速点击
     *
     * @return 快速点击返回`true`.正常点击返回`false`.
     */
    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        // 快速点击时间（单位毫秒）
        if (1L <= timeD && timeD <= 999L) {
            return true
        }
        lastClickTime = time
        return false
    }
}
