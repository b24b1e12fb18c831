package com.youme.imsdk.internal;

/**
 * Stand-in for the YIM voice SDK's result of a speech recording (the YIM service cannot be
 * reached here).
 */
public class SpeechMessageInfo {
    private final long requestID;
    private final String downloadURL;
    private final int duration;
    private final int fileSize;
    private final String localPath;
    private final String text;

    public SpeechMessageInfo(long requestID, String downloadURL, int duration, int fileSize,
                             String localPath, String text) {
        this.requestID = requestID;
        this.downloadURL = downloadURL;
        this.duration = duration;
        this.fileSize = fileSize;
        this.localPath = localPath;
        this.text = text;
    }

    public long getRequestID() {
        return requestID;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public int getDuration() {
        return duration;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getText() {
        return text;
    }
}
