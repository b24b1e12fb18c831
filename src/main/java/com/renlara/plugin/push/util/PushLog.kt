package com.renlara.plugin.push.util

import com.renlara.sdk.common.util.LogUtils

/**
 * Shared tag so every push log line can be filtered together.
 */
object PushLog {
    private const val TAG = "EvveNix-Push"

    fun d(msg: String) {
        LogUtils.d(TAG, msg)
    }

    fun e(msg: String) {
        LogUtils.e(TAG, msg)
    }
}
