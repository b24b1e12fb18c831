/*
 * Turns a MigrationParams into the parameter map for the migrate call, sent on the fixed path
 * below. It starts from the shared map returned by NetworkUtils.getRequestMap and adds the account
 * fields. Extra third-party fields are added only for the two third-party types, and null values
 * among them are sent as empty strings. isCustomResult returns true for this request.
 */
package com.renlara.sdk.overseas.user.migration.request

import android.app.Dialog

import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.migration.bean.MigrationParams
import com.renlara.sdk.overseas.user.migration.bean.MigrationRootBean
import com.renlara.sdk.overseas.util.NetworkUtils

class MigrationRequest(dialog: Dialog, private val migrationParams: MigrationParams) :
    CommonRequest<MigrationRootBean>(dialog) {

    override fun getRequestParams(): Map<String, Any> {
        val requestMap = NetworkUtils.getRequestMap()

        requestMap["conflictUserName"] = migrationParams.conflictUserName
        requestMap["migrateUserName"] = migrationParams.migrateUserName
        requestMap["migratePassWord"] = migrationParams.migratePassWord
        requestMap["migrateAccountType"] = migrationParams.migrateAccountType
        // third-party accounts (2 = Facebook, 4 = Google) carry extra fields
        if (migrationParams.migrateAccountType == 2 || migrationParams.migrateAccountType == 4) {
            // Defaulting null to empty strings keeps all four keys present for types 2 and 4; for
            // any other type these keys are left out entirely.
            requestMap["migrateThirdPartyId"] = migrationParams.migrateThirdPartyId ?: ""
            requestMap["migrateUnionId"] = migrationParams.migrateUnionId ?: ""
            requestMap["migrateThirdToken"] = migrationParams.migrateThirdToken ?: ""
            requestMap["migrateEmail"] = migrationParams.migrateEmail ?: ""
        }
        return requestMap
    }

    override fun isCustomResult(): Boolean {
        return true
    }

    override fun getPath(): String {
        return "/user-sdk/road7/user/wan/migrate"
    }
}
