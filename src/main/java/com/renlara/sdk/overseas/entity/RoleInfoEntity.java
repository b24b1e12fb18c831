/*
 * Parcelable role record, like CustomerServiceEntity but with a creation time instead of a type,
 * and a JSON form for toString.
 */
package com.renlara.sdk.overseas.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.JsonUtils;

public class RoleInfoEntity implements Parcelable {
    public String roleId;
    public String roleName;
    public int level;
    public int vipLevel;
    /**
     * Set from DateUtils.getCurrentTime when the object is built, so a new instance carries its
     * construction time unless it is overwritten.
     */
    public String createTime = DateUtils.getCurrentTime();
    public String gameZoneId;

    public RoleInfoEntity() {
    }

    /**
     * Field order must match writeToParcel, and the createTime read here replaces the default
     * stamped during construction.
     */
    protected RoleInfoEntity(Parcel in) {
        roleId = in.readString();
        roleName = in.readString();
        level = in.readInt();
        vipLevel = in.readInt();
        createTime = in.readString();
        gameZoneId = in.readString();
    }

    public static final Creator<RoleInfoEntity> CREATOR = new Creator<RoleInfoEntity>() {
        @Override
        public RoleInfoEntity createFromParcel(Parcel in) {
            return new RoleInfoEntity(in);
        }

        @Override
        public RoleInfoEntity[] newArray(int size) {
            return new RoleInfoEntity[size];
        }
    };

    @Override
    public String toString() {
        // Delegates to JsonUtils, so logging this object prints its JSON form.
        return JsonUtils.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeInt(level);
        dest.writeInt(vipLevel);
        dest.writeString(createTime);
        dest.writeString(gameZoneId);
    }
}
