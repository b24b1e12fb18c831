/*
 * Parcelable node for an activity and its gift bag, with an isOver int between its strings. The
 * constructor reads five strings, an int and a final string, matching the order writeToParcel
 * uses. Reading any field out of that order would shift every later value.
 */
package com.renlara.plugin.activities.bean

import android.os.Parcel
import android.os.Parcelable

data class ChildNodes(
        var imgUrl: String? = null,
        var activityId: String? = null,
        var giftBagId: String? = null,
        var contents: String? = null,
        var ruleDesc: String? = null,
        var isOver: Int = 0,
        var title: String? = null
) : Parcelable {
    /**
     * Field order here must mirror writeToParcel exactly, with isOver read as the sixth value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeString(activityId)
        parcel.writeString(giftBagId)
        parcel.writeString(contents)
        parcel.writeString(ruleDesc)
        // Written as an int in sixth place, matching the readInt in the parcel constructor.
        parcel.writeInt(isOver)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildNodes> {
        override fun createFromParcel(parcel: Parcel): ChildNodes {
            return ChildNodes(parcel)
        }

        override fun newArray(size: Int): Array<ChildNodes?> {
            return arrayOfNulls(size)
        }
    }
}
