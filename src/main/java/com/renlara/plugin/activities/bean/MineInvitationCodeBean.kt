/*
 * Carries one activity's image, level limit, ids, texts, expiry flag and title through a Parcel.
 * writeToParcel writes seven strings and one int in a fixed order, and CREATOR reads them back in
 * that same order. It is also the nested form that InvitationCodeBean writes after its presence
 * flag.
 */
package com.renlara.plugin.activities.bean

import android.os.Parcel
import android.os.Parcelable

data class MineInvitationCodeBean(
    var imgUrl: String? = null,
    var levelLimit: String? = null,
    var activityId: String? = null,
    var giftBagId: String? = null,
    var contents: String? = null,
    var ruleDesc: String? = null,
    var isOver: Int = 0,//判断是否过期 1过期
    var title: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest!!.writeString(imgUrl)
        dest.writeString(levelLimit)
        dest.writeString(activityId)
        dest.writeString(giftBagId)
        dest.writeString(contents)
        dest.writeString(ruleDesc)
        // isOver is written as a plain int, so the default of 0 (not expired) round-trips
        // unchanged.
        dest.writeInt(isOver)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MineInvitationCodeBean> =
            object : Parcelable.Creator<MineInvitationCodeBean> {
                override fun createFromParcel(source: Parcel): MineInvitationCodeBean {
                    // The seventh argument is readInt, matching the position of isOver in
                    // writeToParcel. Reordering fields on one side only would mix up the strings
                    // and the flag.
                    return MineInvitationCodeBean(
                        source.readString(), source.readString(),
                        source.readString(), source.readString(),
                        source.readString(), source.readString(),
                        source.readInt(), source.readString()
                    )
                }

                override fun newArray(size: Int): Array<MineInvitationCodeBean?> {
                    return arrayOfNulls(size)
                }


            }
    }
}
