/*
 * Receives voice chat results: login and logout, incoming voice messages, the outcome of sending
 * audio, downloads by message or by URL, and the end of speech capture.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.VoiceMessage;

public interface VoiceCallback {
    void loginCallback(String userId, Integer code);

    void logoutCallback();

    void receiveVoiceMsg(VoiceMessage voiceMessage);

    /**
     * Besides the error code and audio details, sending reports whether the room is forbidden,
     * with a reason type and end time.
     */
    void onSendAudioMessageCallBack(Long requestId, Integer errorCode, String text, String audioPath, Integer audioTime, Integer sendTime, Boolean isForbidRoom, Integer reasonType, Long forbidEndTime);

    void onDownloadCallBack(Integer errorCode, VoiceMessage voiceMessage, String savePath);

    void onDownloadByUrlCallBack(Integer errorCode, String fromUrl, String savePath);

    /**
     * Reports the download URL, duration, file size, local path and text once speech capture
     * stops.
     */
    void OnStopAudioSpeechStatusCallBack(Integer errorCode, Long requestId, String downloadUrl, Integer duration, Integer fileSize, String localPath, String text);
}
