package com.renlara.sdk.overseas.user.callback

import com.renlara.sdk.common.callback.ResultCallback

/**
 * Function：查询删除接口回调
 *
 */
interface CheckDeleteCallBack : ResultCallback<Boolean>
