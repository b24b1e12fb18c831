/*
 * Carries the general parameters of a push request: a numeric push id and channel, plus string
 * ids, token, device number, extra info, client key, address and packaging source. Callers fill it
 * with setters; each string getter returns an empty string in place of null, while the two int
 * fields read zero when never set.
 */
package com.renlara.push.bean;

/**
 * @description 推送通用参数
 */
public class PushParamBean {
    /**
     * push id
     */
    private int pushId;
    /**
     * 渠道标识
     */
    private int pushChannel;
    private String openId;//open id
    private String pushToken;//token
    private String deviceId;//设备号
    private String exInfo;//扩展信息
    private String pushClientKey;
    private String pushAddress;//推送地址
    private String source;//打包渠道

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public int getPushChannel() {
        return pushChannel;
    }

    /**
     * The channel is stored as an int here, whereas PushRegisterBean keeps its channel as a
     * String, so moving a value between the two needs a conversion.
     */
    public void setPushChannel(int pushChannel) {
        this.pushChannel = pushChannel;
    }

    public String getOpenId() {
        return openId == null ? "" : openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPushToken() {
        return pushToken == null ? "" : pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getExInfo() {
        return exInfo == null ? "" : exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public String getPushClientKey() {
        return pushClientKey == null ? "" : pushClientKey;
    }

    public void setPushClientKey(String pushClientKey) {
        this.pushClientKey = pushClientKey;
    }

    public String getPushAddress() {
        return pushAddress == null ? "" : pushAddress;
    }

    public void setPushAddress(String pushAddress) {
        this.pushAddress = pushAddress;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so a string that was never
        // set prints as null here; pushAddress does not appear in the output.
        String str = "PushParamBean---" + "pushId == " + pushId
                + "\npushChannel == " + pushChannel
                + "\nopenId == " + openId
                + "\npushToken == " + pushToken
                + "\ndeviceId == " + deviceId
                + "\nexInfo == " + exInfo
                + "\npushClientKey == " + pushClientKey
                + "\nsource == " + source;
        return str;
    }

    /**
     * Behaves like the other string getters: an unset source reads as an empty string.
     */
    public String getSource() {
        return source == null ? "" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
