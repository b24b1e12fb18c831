/*
 * Carries a role's level, id, name and zone name through a Parcel as four nullable strings, which
 * CREATOR reads back in the same order.
 */
package com.renlara.plugin.activities.bean

import android.os.Parcel
import android.os.Parcelable

data class InvitationUser(
    var level: String? = null,            // 等级
    var roleId: String? = null,             //角色	id
    var roleName: String? = null,         // 角色名称
    var zoneName: String? = null,         //区服名
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The field order here must match the order of the constructor arguments in
        // createFromParcel. Null strings are written and read back as null.
        dest.writeString(level)
        dest.writeString(roleId)
        dest.writeString(roleName)
        dest.writeString(zoneName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvitationUser> = object : Parcelable.Creator<InvitationUser> {
            override fun createFromParcel(source: Parcel): InvitationUser {
                // Arguments are positional, so each readString call fills level, roleId, roleName
                // and zoneName in turn.
                return InvitationUser(
                    source.readString(), source.readString(),
                    source.readString(), source.readString()
                )
            }

            override fun newArray(size: Int): Array<InvitationUser?> {
                return arrayOfNulls(size)
            }


        }
    }


}
