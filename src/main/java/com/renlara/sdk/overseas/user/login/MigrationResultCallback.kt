/*
 * Handles the result of a migration query. Without data, the query's own code and message go
 * straight to resultCallback. With data, it starts the migration: a migration result with data
 * opens LoginManager's progress dialog, and one without data is reported through resultCallback.
 */
package com.renlara.sdk.overseas.user.login

import android.app.Activity
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.overseas.user.migration.MigrationManager
import com.renlara.sdk.overseas.user.migration.bean.MigrationParams

/**
 * 迁移查询回调
 * @param resultCallback (code, message) -> Unit
 */
class MigrationResultCallback(private val resultCallback: (code: Int, message: String) -> Unit, private val activity: Activity) : ResultCallback<MigrationParams> {
    /**
     * 查询完成
     */
    override fun onComplete(result: Result<MigrationParams>) {
        /*result.data 为null，直接失败回调原错误码*/
        if (result.data == null) {
            // Passes on the query's original error code rather than a new one.
            resultCallback(result.code, result.message)
        } else {
            //调迁移接口
            MigrationManager.migration(activity, result.data) {

                /*有data才展示弹窗，否则返回失败*/
                if (it.data != null) {
                    //显示弹窗
                    LoginManager.showProgressDialog(activity, it)
                } else {
                    resultCallback(it.code, it.message)
                }
            }
        }

    }
}
