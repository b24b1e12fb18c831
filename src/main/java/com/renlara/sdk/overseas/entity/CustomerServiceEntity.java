/*
 * Parcelable carrier for a role's id, name, level, VIP level, zone and an int type, so it can pass
 * between Android components.
 */
package com.renlara.sdk.overseas.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerServiceEntity implements Parcelable {
    public String roleId;
    public String roleName;
    public int level;
    public int vipLevel;
    public String gameZoneId;

    public int type;

    public CustomerServiceEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * requires changing both in step.
     */
    protected CustomerServiceEntity(Parcel in) {
        roleId = in.readString();
        roleName = in.readString();
        level = in.readInt();
        vipLevel = in.readInt();
        gameZoneId = in.readString();
        type = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<CustomerServiceEntity> CREATOR = new Creator<CustomerServiceEntity>() {
        @Override
        public CustomerServiceEntity createFromParcel(Parcel in) {
            return new CustomerServiceEntity(in);
        }

        @Override
        public CustomerServiceEntity[] newArray(int size) {
            return new CustomerServiceEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the parcelled content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeInt(level);
        dest.writeInt(vipLevel);
        dest.writeString(gameZoneId);
        dest.writeInt(type);
    }
}
