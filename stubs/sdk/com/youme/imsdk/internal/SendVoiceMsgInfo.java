package com.youme.imsdk.internal;

/**
 * Stand-in for the YIM voice SDK's send result of a voice message (the YIM service cannot be
 * reached here).
 */
public class SendVoiceMsgInfo {
    private final long requestId;
    private final String text;
    private final String localPath;
    private final int duration;
    private final long sendTime;
    private final boolean isForbidRoom;
    private final int reasonType;

    public SendVoiceMsgInfo(long requestId, String text, String localPath, int duration, long sendTime,
                            boolean isForbidRoom, int reasonType) {
        this.requestId = requestId;
        this.text = text;
        this.localPath = localPath;
        this.duration = duration;
        this.sendTime = sendTime;
        this.isForbidRoom = isForbidRoom;
        this.reasonType = reasonType;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getText() {
        return text;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }

    public long getSendTime() {
        return sendTime;
    }

    public boolean getIsForbidRoom() {
        return isForbidRoom;
    }

    public int getReasonType() {
        return reasonType;
    }
}
