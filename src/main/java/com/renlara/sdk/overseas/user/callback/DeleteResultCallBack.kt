package com.renlara.sdk.overseas.user.callback

/**
 * Function：注销账号结果回调
 *
 */
interface DeleteResultCallBack {

    /**
     * 注销账号成功
     */
    fun deleteSucceed()

    /**
     * 注销账号失败
     */
    fun deleteFailed(code: Int, msg: String?)
}
