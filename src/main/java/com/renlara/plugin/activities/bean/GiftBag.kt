/*
 * Parcelable gift bag of three strings and an isOver int. ActivityTasks reads and writes it inline
 * in its own parcel, so its field order is part of that format too.
 */
package com.renlara.plugin.activities.bean

import android.os.Parcel
import android.os.Parcelable

data class GiftBag(
        var imgUrl: String? = null,
        var giftBagId: String? = null,
        var giftBagDesc: String? = null,
        var isOver: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()) {
    }

    /**
     * Writes in constructor order and ignores flags, since no nested parcelables are written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeString(giftBagId)
        parcel.writeString(giftBagDesc)
        parcel.writeInt(isOver)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftBag> {
        override fun createFromParcel(parcel: Parcel): GiftBag {
            return GiftBag(parcel)
        }

        override fun newArray(size: Int): Array<GiftBag?> {
            return arrayOfNulls(size)
        }
    }
}
