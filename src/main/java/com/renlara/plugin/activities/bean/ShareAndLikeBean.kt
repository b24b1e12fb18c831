/*
 * Wraps a list of ShareAndLikeActivities so the whole set can travel as one Parcelable. The list
 * is written as a presence flag and a count, followed by each activity's own parcel data, and
 * createFromParcel reads these back in the same order.
 */
package com.renlara.plugin.activities.bean

import android.os.Parcel
import android.os.Parcelable

data class ShareAndLikeBean(
    var activityList: ArrayList<ShareAndLikeActivities>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // Inside apply, the list is `this`: null writes a single 0, otherwise a 1, the size, then
        // each activity.
        activityList.apply {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(this.size ?: 0)
                forEach {
                    it.writeToParcel(parcel, p1)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ShareAndLikeBean> {
        override fun createFromParcel(source: Parcel): ShareAndLikeBean {
            var activities: ArrayList<ShareAndLikeActivities>? =
                if (source.readInt() == 0) {
                    null
                } else {
                    // For three activities the parcel holds 1 and 3, and then three full activity
                    // records read one after another.
                    val size = source.readInt()
                    ArrayList<ShareAndLikeActivities>(size).apply {
                        repeat(size) {
                            add(ShareAndLikeActivities.CREATOR.createFromParcel(source))
                        }
                    }
                }
            return ShareAndLikeBean(activities)
        }

        override fun newArray(p0: Int): Array<ShareAndLikeBean?> {
            return arrayOfNulls(p0)
        }
    }
}
