/*
 * Builds a "profile_set" data-log event from user profile fields. The constructor merges the
 * current user info from RDataLogInstance, the android id and the caller's properties into the
 * inherited properties map. transform then wraps that map with identity and metadata into an
 * RDataEvent.
 */
package com.renlara.sdk.data.event.base;

import android.text.TextUtils;

import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.data.RDataLogInstance;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.interfaces.IUserInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 设置用户信息
 */
public final class ProfileSetEvent extends BaseDataEvent implements Serializable {

    private static final String EVENT_TYPE = "profile_set";

    public ProfileSetEvent(String event, Map<String, Object> properties) {
        super(event);
        // Merge order matters because each putAll overwrites: a caller property named "email"
        // replaces the profile email, and one named "android_id" replaces the device value.
        this.properties.putAll(userToMap());
        this.properties.put("android_id", DeviceUtils.getAndroidId());
        if (properties != null && !properties.isEmpty()) {
            this.properties.putAll(properties);
        }
    }

    @Override
    protected String getType() {
        return EVENT_TYPE;
    }

    @Override
    public RDataEvent transform() {
        Map<String, Object> map = new HashMap<>();
        // An empty or null gameUserId falls back to the device number, so distinct_id is set
        // either way.
        if (!TextUtils.isEmpty(gameUserId)) {
            map.put("distinct_id", gameUserId);
        } else {
            map.put("distinct_id", DeviceUtils.getDeviceNo());
        }
        map.put("time", getTime());
        map.put("type", getType());
        map.put("project", getProject());
        map.put("identities", getIdentities());
        map.put("properties", properties);
        return new RDataEvent(this.event, map);
    }

    /**
     * 把用户数据转换为map
     */
    private Map<String, Object> userToMap() {
        Map<String, Object> map = new HashMap<>();
        IUserInfo iUserInfo = RDataLogInstance.getInstance().getiUserInfo();
        // With no user info registered, the returned map is empty and the event carries only
        // android_id plus the caller's properties.
        if (null != iUserInfo) {
            map.put("platform_account", iUserInfo.getPlatformAccount());
            map.put("email", iUserInfo.getEmail());
            map.put("phone_number", iUserInfo.getPhoneNumber());
            // The zone list is sent as an empty string regardless of the user.
            map.put("game_zone_id_list", "");
            map.put("register_time", iUserInfo.getRegisterTime());
            map.put("is_banned", iUserInfo.isBanned());
            map.put("is_deleted", iUserInfo.isDeleted());
        }
        return map;
    }
}
