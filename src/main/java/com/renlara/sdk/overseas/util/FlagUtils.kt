/*
 * Reads feature switches from the configuration that InitManagerImpl loaded and turns them into
 * Booleans for the UI. When the configuration is missing, every check here returns false.
 */
package com.renlara.sdk.overseas.util

import com.renlara.sdk.overseas.init.InitManagerImpl
import kotlin.jvm.JvmStatic

object FlagUtils {

    /**
     * 是否显示隐私协议-Flag控制
     */
    @JvmStatic
    fun isShowAgreementView(): Boolean {
        // The agreement view also needs a non-empty privacy host, so the flag alone is not enough.
        return "1" == InitManagerImpl.configEntity?.publics?.agreementDisplayFlag
                    && !InitManagerImpl.initializeEntity?.privacyHost.isNullOrEmpty()
    }

    /**
     * 是否隐藏注册按钮
     */
    @JvmStatic
    fun isHideRegisterBtn(): Boolean {
        return InitManagerImpl.configEntity?.publics?.registerShow7road == 0
    }

    /**
     * 是否显示账号删除-Flag控制
     */
    @JvmStatic
    fun isShowAccountDeleteFlag(): Boolean {
        return "1" == InitManagerImpl.configEntity?.publics?.accountDeleteNewFlag
    }

    /**
     * 是否显示订单列表
     */
    @JvmStatic
    fun isShowOrderList(): Boolean {
        // Unlike the string flags above, this field is compared with the integer 1.
        return 1 == InitManagerImpl.configEntity?.publics?.orderListShowFlag
    }

}
