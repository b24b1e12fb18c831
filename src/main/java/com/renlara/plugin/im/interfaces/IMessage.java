package com.renlara.plugin.im.interfaces;

/**
 * Voice messaging contract. In VoiceManager, results arrive through the registered VoiceCallback
 * rather than through return values.
 */
public interface IMessage {

    /**
     * 下载音频
     * @param msgId
     * @param savePath
     */
    void downloadAudioMessage(long msgId, String savePath);

    /**
     * 播放语音文件
     * @param audioPath
     */
    void startPlayAudio(String audioPath);

    /**
     * 录音
     * @param recvId
     * @param chatType
     * @param extraText
     * @param recognizeText
     * @param isOpenOnlyRecognizeText
     */
    void startRecordAudioMessage(String recvId, int chatType, String extraText,
      boolean recognizeText, boolean isOpenOnlyRecognizeText);

    /**
     * 录制音频
     */
    void startRecordAudio(String recvId, int chatType);

    /**
     * 停止播放
     */
    void stopPlayAudio();

    /**
     * 停止录制
     */
    void stopAndSendAudioMessage();

    /**
     * 停止录制
     * @param extraText
     */
    void stopAndSendAudio(String extraText);

    /**
     * 取消录音
     */
    void cancelRecordAudio();

    /**
     * translateToText is passed straight to the client as its flag.
     */
    void startAudioSpeech(boolean translateToText);

    /**
     * 停止语音
     */
    void stopAudioSpeech();

    /**
     * Saves url to filePath; the outcome is reported asynchronously.
     */
    void downloadFileByUrl(String url, String filePath);

}
