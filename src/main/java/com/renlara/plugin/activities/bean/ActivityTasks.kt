/*
 * Parcelable activity task holding text fields and an optional list of gift bags. writeToParcel
 * and the parcel constructor must use the same order: four strings, then the gift bag list, then
 * the title. The list is written as a presence flag, a size, and each GiftBag in its own format. A
 * change to GiftBag's layout therefore changes this format as well.
 */
package com.renlara.plugin.activities.bean

import android.os.Parcel
import android.os.Parcelable

data class ActivityTasks(
        var imgUrl: String? = null,
        var activityId: String? = null,
        var contents: String? = null,
        var ruleDesc: String? = null,
        var giftBag: ArrayList<GiftBag>? = null,
        var title: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // presence flag, then the size and each gift bag in turn
        if (parcel.readInt() == 0) null else {
            // Read only when the flag is non-zero, and used as both the list capacity and the loop
            // count.
            val size = parcel.readInt()
            ArrayList<GiftBag>(size).apply {
                // Each GiftBag reads its own four fields in turn, so this loop stays in step with
                // the writer.
                repeat(size) { add(GiftBag.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeString(activityId)
        parcel.writeString(contents)
        parcel.writeString(ruleDesc)
        // A 0 flag marks null, while an empty list writes 1 then size 0, so null and empty stay
        // distinct.
        if (giftBag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The double bang is needed because a mutable var property cannot be smart-cast after
            // the null check.
            parcel.writeInt(giftBag!!.size)
            giftBag!!.forEach {
                it.writeToParcel(
                        parcel,
                        flags
                )
            }
        }
        // Written last to match the final readString in the parcel constructor.
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityTasks> {
        override fun createFromParcel(parcel: Parcel): ActivityTasks {
            return ActivityTasks(parcel)
        }

        override fun newArray(size: Int): Array<ActivityTasks?> {
            return arrayOfNulls(size)
        }
    }
}
