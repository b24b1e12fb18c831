package com.youme.imsdk;

/**
 * Stand-in for the YIM voice SDK's voice message body (the YIM service cannot be reached here).
 */
public class YIMMessageBodyAudio {
    private final int audioTime;
    private final String param;
    private final String text;

    public YIMMessageBodyAudio(int audioTime, String param, String text) {
        this.audioTime = audioTime;
        this.param = param;
        this.text = text;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public String getParam() {
        return param;
    }

    public String getText() {
        return text;
    }
}
