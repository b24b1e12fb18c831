/*
 * Holds one share-and-like activity entry: store, website and fan page links, its child activity
 * nodes, a type name and a numeric type. It is sent through an Android Parcel by hand, so
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order. The
 * child list goes in as a presence flag, then a count, then each ChildNodes record.
 */
package com.renlara.plugin.activities.bean

import android.os.Parcel
import android.os.Parcelable

data class ShareAndLikeActivities(
    // 游戏谷歌商店地址
    var gpStoreUrl: String? = null,
    // 游戏官网地址
    var websiteUrl: String? = null,
    // 游戏Facebook粉丝团地址
    var fbFanpage: String? = null,
    // 活动列表
    var childNodes: ArrayList<ChildNodes>? = null,
    // 类型名称
    var typeName: String? = null,
    // 游戏Facebook粉丝团ID
    var fbFanpageId: String? = null,
    // 类型
    var type: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gpStoreUrl)
        parcel.writeString(websiteUrl)
        parcel.writeString(fbFanpage)
        // Flag 0 means a null list and 1 a present one, so an empty list (1, then size 0) comes
        // back empty rather than null.
        if (childNodes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(childNodes?.size ?: 0)
            childNodes?.forEach {
                // Children are written back to back with no marker between them, so reading relies
                // on ChildNodes.CREATOR using exactly what this call wrote.
                it.writeToParcel(parcel, flags)
            }
        }
        // These fields follow the list, so any change in write order here must be mirrored in
        // createFromParcel.
        parcel.writeString(typeName)
        parcel.writeString(fbFanpageId)
        parcel.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<ShareAndLikeActivities> {
        override fun createFromParcel(source: Parcel): ShareAndLikeActivities {
            val gpStoreUrl=source.readString()
            val websiteUrl=source.readString()
            val fbFanpage=source.readString()
            val childNode: ArrayList<ChildNodes>? =
                if(source.readInt()==0){
                    null
                }else{
                    // For a two-child list the reader sees 1, then 2, then two child records, and
                    // only after those the type name.
                    val size=source.readInt()
                    ArrayList<ChildNodes>(size).apply {
                        repeat(size){
                            add(ChildNodes.CREATOR.createFromParcel(source))
                        }
                    }
                }
            val typeName=source.readString()
            val fbFanpageId=source.readString()
            val type=source.readInt()
            return ShareAndLikeActivities(
                gpStoreUrl,
                websiteUrl,
                fbFanpage,
                childNode,
                typeName,
                fbFanpageId,
                type
            )
        }

        override fun newArray(size: Int): Array<ShareAndLikeActivities?> {
            return arrayOfNulls(size)
        }
    }
}
