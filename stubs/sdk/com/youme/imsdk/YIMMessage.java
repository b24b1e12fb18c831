package com.youme.imsdk;

/**
 * Stand-in for the YIM voice SDK's message (the YIM service cannot be reached here).
 */
public class YIMMessage {
    private final long messageID;
    private final int chatType;
    private final String senderID;
    private final String receiveID;
    private final int createTime;
    private final int distance;
    private final Object messageBody;

    public YIMMessage(long messageID, int chatType, String senderID, String receiveID, int createTime,
                      int distance, Object messageBody) {
        this.messageID = messageID;
        this.chatType = chatType;
        this.senderID = senderID;
        this.receiveID = receiveID;
        this.createTime = createTime;
        this.distance = distance;
        this.messageBody = messageBody;
    }

    public long getMessageID() {
        return messageID;
    }

    public int getChatType() {
        return chatType;
    }

    public String getSenderID() {
        return senderID;
    }

    public String getReceiveID() {
        return receiveID;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getDistance() {
        return distance;
    }

    public Object getMessageBody() {
        return messageBody;
    }
}
