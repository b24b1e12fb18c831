/*
 * Holds the request fields for binding an account and is filled by one of two companion factories.
 * bindType 2 binds an account and password, and bindType 1 links a third-party identity. Both copy
 * the user id, name and bind token from UserInfo, with null strings replaced by empty ones.
 */
package com.renlara.sdk.overseas.user.entity

import com.renlara.sdk.common.util.EncryptUtils
import java.io.Serializable

class BindParams(
    //用户ID
    var userId: Int = 0,
    //用户名
    var userName: String = "",
    //用户认证
    var bindToken: String = "",
    //绑定类型
    var accountType: Int = 0,
    //绑定账号
    var account: String = "",
    //绑定密码
    var password: String = "",
    //第三方token
    var thirdToken: String? = null,
    //第三方id
    var thirdPartyId: String? = null,
    //unionid
    var unionid: String? = null,
    //绑定类型
    var bindType: Int = 0,
    var exInfo: String = ""
) : Serializable {

    companion object {
        //绑定参数 type=2 绑定账号密码
        fun getBindParams(userInfo: UserInfo, account: String?, password: String?, accountType: Int): BindParams {
            return BindParams().apply {
                this.userId = userInfo.userId
                this.userName = userInfo.userName.orEmpty()
                this.bindToken = userInfo.sdkBindToken.orEmpty()
                this.accountType = accountType
                // A null account or password becomes the text "null" through toString instead of
                // failing, and the password is sent only as its MD5.
                this.account = account.toString()
                this.password = EncryptUtils.md5(password.toString())
                this.bindType = 2
            }
        }

        //绑定参数 type=1 账号绑定三方
        fun getBindParams(userInfo: UserInfo, type: Int, authInfo: AuthInfo, prefix: String): BindParams {
            return BindParams().apply {
                this.userId = userInfo.userId
                this.userName = userInfo.userName.orEmpty()
                this.bindToken = userInfo.sdkBindToken.orEmpty()
                this.accountType = type
                // Uses the same "prefix-id" and suffixed-MD5 rules as AuthInfo.getLoginParams, so
                // the bind carries the credentials that login request would send.
                this.account = "$prefix-${authInfo.id}"
                this.password = EncryptUtils.md5("${authInfo.id}oneFlower1WorldOneLeaf1Bodhi")
                this.thirdToken = authInfo.token
                this.thirdPartyId = authInfo.id
                this.unionid = authInfo.id
                this.bindType = 1
            }
        }
    }
}
