package com.renlara.sdk.data.event.base;

import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.data.RDataLogInstance;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.interfaces.IUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * An event that builds its own upload form ({@link #transform()}), for the logged-in player.
 */
public abstract class BaseDataEvent {

    protected final String event;
    protected final Map<String, Object> properties = new HashMap<>();
    protected final String gameUserId;
    private final long time = System.currentTimeMillis();

    public BaseDataEvent(String event) {
        this.event = event;
        IUserInfo userInfo = RDataLogInstance.getInstance().getiUserInfo();
        this.gameUserId = userInfo == null ? null : userInfo.getGameUserId();
    }

    /**
     * When the event happened, in milliseconds since the epoch.
     */
    protected long getTime() {
        return time;
    }

    protected String getProject() {
        return RDataLogInstance.getInstance().getProject();
    }

    /**
     * The ids the device is known by.
     */
    protected Map<String, Object> getIdentities() {
        Map<String, Object> identities = new HashMap<>();
        identities.put("device_no", DeviceUtils.getDeviceNo());
        identities.put("android_id", DeviceUtils.getAndroidId());
        identities.put("adid", DeviceUtils.getADID());
        return identities;
    }

    protected abstract String getType();

    public abstract RDataEvent transform();
}
