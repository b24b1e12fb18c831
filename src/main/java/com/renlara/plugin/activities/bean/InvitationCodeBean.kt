/*
 * Carries an invitation code, the code of the user who filled it in, an optional
 * MineInvitationCodeBean and an optional list of ActivityTasks through a Parcel. writeToParcel
 * hands each nested object to its own writeToParcel, and CREATOR rebuilds them through their
 * CREATORs, so every class involved must keep its write and read order in step.
 */
package com.renlara.plugin.activities.bean

import android.os.Parcel
import android.os.Parcelable

data class InvitationCodeBean(
    var firstActivity: MineInvitationCodeBean? = null,
    var inviteCode: String? = null,     //邀请码
    var inviteUserCode: String? = null,     //	填写邀请码用户
    var activityList: java.util.ArrayList<ActivityTasks>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest!!
        // A nullable nested value is written as a 0 flag, or as a 1 flag followed by that object's
        // fields.
        if (firstActivity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            firstActivity!!.writeToParcel(dest, flags)
        }
        dest.writeString(inviteCode)
        dest.writeString(inviteUserCode)
        if (activityList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Two tasks are written as 1, 2, task, task. An empty list is written as 1, 0 and
            // reads back as an empty list, not null.
            dest.writeInt(activityList!!.size)
            activityList!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InvitationCodeBean> {
            override fun createFromParcel(source: Parcel): InvitationCodeBean {
                var firstActivity: MineInvitationCodeBean? = null
                // Reads follow the write order exactly: flag, optional bean, two strings, flag,
                // then count and elements. Any mismatch shifts every later read.
                val hasFirst = source.readInt()
                if (hasFirst != 0) {
                    firstActivity = MineInvitationCodeBean.CREATOR.createFromParcel(source)
                }
                val inviteCode = source.readString()
                val inviteUserCode = source.readString()
                var activityList: java.util.ArrayList<ActivityTasks>? = null
                val hasActivityList = source.readInt()
                if (hasActivityList != 0) {
                    activityList = java.util.ArrayList()
                    // The count is read once, when the range is built, so each loop pass reads
                    // only one task.
                    for (i in 0 until source.readInt()) {
                        activityList.add(ActivityTasks.CREATOR.createFromParcel(source))
                    }
                }
                return InvitationCodeBean(firstActivity, inviteCode, inviteUserCode, activityList)
            }

            override fun newArray(size: Int): Array<InvitationCodeBean?> {
                return arrayOfNulls(size)
            }


        }
    }

}
