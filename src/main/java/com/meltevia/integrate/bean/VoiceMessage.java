/*
 * Mutable record of one voice message, read and written through plain accessors.
 */
package com.meltevia.integrate.bean;

public class VoiceMessage {
    private int chatType;
    private String receiveId;
    private String senderId;
    /**
     * Declared as Object, so any body type fits, and a reader must check the body's class before
     * casting it.
     */
    private Object messageBody;
    private long msgId;
    /**
     * Has a getter only, and nothing in this class assigns it, so it reads 0; savePath and isRead
     * likewise read null and 0.
     */
    private int msgType;
    private int createTime;
    /**
     * Set through setDistance but never read in this class.
     */
    private long distance;
    private String savePath;
    private int isRead;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public Object getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(Object messageBody) {
        this.messageBody = messageBody;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getIsRead() {
        return isRead;
    }
}
