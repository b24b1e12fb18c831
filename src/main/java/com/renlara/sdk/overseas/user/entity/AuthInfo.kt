/*
 * Turns a third-party sign-in result into request objects: a register-type login request or a
 * migration request. Both build the account as "prefix-id" and the password as the MD5 of the id
 * followed by a fixed suffix, so the two requests carry matching credentials.
 */
package com.renlara.sdk.overseas.user.entity

import com.renlara.sdk.common.util.EncryptUtils
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.migration.bean.MigrationParams
import java.io.Serializable

data class AuthInfo(
    val token: String? = null,
    val id: String? = null,
    val name: String? = null,
    val email: String? = null
) : Serializable {

    fun getLoginParams(prefix: String, accountType: Int): LoginParams {
        val loginParams = LoginParams(RequestType.REGISTER).apply {
            // With prefix "g" and id "42" this gives "g-42"; a null id is written as "g-null".
            account = "$prefix-$id"
            this.accountType = accountType //第三方登录类型
            password = EncryptUtils.md5("${id}oneFlower1WorldOneLeaf1Bodhi")
            unionid = id
            thirdPartyId = id
            thirdToken = token
            nickName = this@AuthInfo.name
            // A missing email is sent as an empty string, while a missing name stays null.
            email = this@AuthInfo.email.orEmpty()
        }
        return loginParams
    }

    fun getMigrationParams(prefix: String, type: Int): MigrationParams {
        return MigrationParams(type).apply {
            migrateUserName = "$prefix-$id"
            migratePassWord = EncryptUtils.md5("${id}oneFlower1WorldOneLeaf1Bodhi")
            migrateThirdPartyId = id
            migrateUnionId = id
            migrateThirdToken = token
            migrateEmail = this@AuthInfo.email.orEmpty()
            migrateThirdNickname = this@AuthInfo.name
        }
    }
}
