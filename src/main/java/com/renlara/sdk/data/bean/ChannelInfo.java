/*
 * A mutable holder: appId is fixed at construction, while the other ids and versions start null
 * and are set one by one. When the config carries this object, RDataLogAnalytics copies packageId,
 * channelId, subChannelId and both SDK versions into every event's properties.
 */
package com.renlara.sdk.data.bean;

/**
 * The app and channel the events come from.
 */
public class ChannelInfo {

    /**
     * This is not among the fields RDataLogAnalytics.toData copies into events.
     */
    private final String appId;
    private String packageId;
    private String channelId;
    private String subChannelId;
    private String sdkVersion;
    private String sdkAbstractVersion;

    public ChannelInfo(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkAbstractVersion() {
        return sdkAbstractVersion;
    }

    public void setSdkAbstractVersion(String sdkAbstractVersion) {
        this.sdkAbstractVersion = sdkAbstractVersion;
    }
}
