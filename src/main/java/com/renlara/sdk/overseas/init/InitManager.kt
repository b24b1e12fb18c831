/*
 * Declares the SDK init contract: the loaded config, the caller's init entity, an init entry point
 * and a completion check.
 */
package com.renlara.sdk.overseas.init

import android.app.Activity
import com.renlara.sdk.overseas.callback.EvveNixCallback
import com.renlara.sdk.overseas.init.entity.ConfigEntity
import com.renlara.sdk.overseas.init.entity.InitializeEntity

sealed interface InitManager {

    val configEntity: ConfigEntity?

    val initializeEntity: InitializeEntity?

    fun init(activity: Activity, initializeEntity: InitializeEntity, callback: EvveNixCallback?)

    fun isInit(): Boolean

    /**
     * Init state codes: 0 not started, 1 running, 2 done.
     */
    companion object {
        val INIT_NOT_STARTED = 0
        val INIT_IN_PROGRESS = 1
        val INIT_COMPLETED = 2
    }
}
