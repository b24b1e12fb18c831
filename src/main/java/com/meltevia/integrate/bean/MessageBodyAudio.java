/*
 * Plain holder for an audio message body: duration, a param string and text. text can be set but
 * is exposed only through toString.
 */
package com.meltevia.integrate.bean;

public class MessageBodyAudio {
    private int audioTime;
    private String param;
    private String text;

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "MessageBodyAudio{audioTime=" + audioTime + ", param='" + param + "', text='" + text + "'}";
    }
}
