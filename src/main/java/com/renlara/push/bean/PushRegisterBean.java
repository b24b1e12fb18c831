/*
 * Holds the values passed in when registering for push: an int push id and string open id, extra
 * info, client key, address, channel and packaging source. Setters store values as given, and each
 * string getter swaps null for an empty string, so code reading it never sees null text; pushId
 * stays zero until set.
 */
package com.renlara.push.bean;

/**
 * @description 推送注册时需要传入的参数
 */
public class PushRegisterBean {
    /**
     * push id
     */
    private int pushId;
    private String openId;//open id
    private String exInfo;//扩展信息
    private String pushClientKey;
    private String pushAddress;//推送地址
    private String pushChannel;//推送渠道

    private String source;//打包渠道

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public String getOpenId() {
        return openId == null ? "" : openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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

    /**
     * Unlike PushParamBean, the channel here is a String, so an unset channel reads as empty
     * rather than zero.
     */
    public String getPushChannel() {
        return pushChannel == null ? "" : pushChannel;
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
