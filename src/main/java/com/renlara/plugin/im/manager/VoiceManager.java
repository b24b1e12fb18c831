/*
 * Wraps the YIMClient SDK singleton in one process-wide object that implements the login and
 * messaging interfaces, passing each call on to the SDK and turning its asynchronous results into
 * VoiceCallback calls. initVoice must run first: it initialises the client and registers the
 * listeners for incoming messages and auto-downloads. registerVoiceCallback must be called before
 * any forwarded result arrives, because the handlers call mVoiceCallback directly. Received and
 * downloaded messages both pass through getVoiceMessage, which copies SDK message fields into
 * VoiceMessage and MessageBodyAudio beans. Room joins, room leaves, playback and auto-download
 * outcomes are only logged.
 */
package com.renlara.plugin.im.manager;

import android.app.Activity;
import android.util.Log;

import com.meltevia.integrate.bean.MessageBodyAudio;
import com.meltevia.integrate.bean.VoiceMessage;
import com.meltevia.integrate.callback.VoiceCallback;
import com.renlara.plugin.im.interfaces.ILogin;
import com.renlara.plugin.im.interfaces.IMessage;
import com.renlara.sdk.common.util.LogUtils;
import com.youme.imsdk.YIMClient;
import com.youme.imsdk.YIMMessage;
import com.youme.imsdk.YIMMessageBodyAudio;
import com.youme.imsdk.callback.YIMEventCallback;
import com.youme.imsdk.internal.ChatRoom;
import com.youme.imsdk.internal.SendVoiceMsgInfo;
import com.youme.imsdk.internal.SpeechMessageInfo;

public class VoiceManager implements ILogin, IMessage {

    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static VoiceManager instance;
    /**
     * The single receiver for forwarded results. It is null until registerVoiceCallback sets it
     * and is read inside SDK callbacks.
     */
    private VoiceCallback mVoiceCallback;

    /**
     * Lazy singleton: the first call builds the instance and every later call returns that same
     * object.
     */
    public static VoiceManager getInstance() {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private VoiceManager() {
    }

    // 初始化
    public void initVoice(Activity activity, String strAppKey, String strSecret, int serverZoneId) {
        // 初始化
        YIMClient.getInstance().init(activity, strAppKey, strSecret, serverZoneId);

        // 语音消息
        YIMClient.getInstance().registerMsgEventCallback(new YIMEventCallback.MessageEventCallback() {
            // Only logs the channel type; channelId is not used and nothing reaches VoiceCallback.
            @Override
            public void onRecvNewMessage(int channelType, String channelId) {
                LogUtils.d("on recv new message, " + channelType);
            }

            @Override
            public void onRecvMessage(YIMMessage message) {
                // Returns null only when the SDK hands over a null message, and then nothing is
                // forwarded.
                VoiceMessage voiceMessage = getVoiceMessage(message);
                if (voiceMessage == null) {
                    return;
                }
                LogUtils.d("on recv message, " + voiceMessage.getMsgId() + ", path: " + voiceMessage.getSavePath());
                // Also forwarded when the body is not audio, so receiveVoiceMsg can get a
                // VoiceMessage whose message body was never set.
                mVoiceCallback.receiveVoiceMsg(voiceMessage);
            }

            // Recognition results are only logged here; the text and file id are not forwarded.
            @Override
            public void onGetRecognizeSpeechText(int errorcode, long lFileID, String strText) {
                LogUtils.d("onGetRecognizeSpeechText, " + errorcode);
            }

            @Override
            public void onRecordVolume(float volume) {
                // Volume updates during recording are logged but not passed to callers.
                LogUtils.d("onRecordVolume, " + volume);
            }
        });

        // Auto-download outcomes, including the save path, are only logged; VoiceCallback is not
        // told.
        YIMClient.getInstance().registerAutoDownloadCallback(new YIMEventCallback.AutoDownloadVoiceCallback() {
            @Override
            public void onAutoDownload(int errorcode, YIMMessage message, String savePath) {
                LogUtils.d("on auto download, " + errorcode);
            }
        });
    }

    /**
     * Returns null only for a null message. Header fields are copied before the body is read, so a
     * message without a body still yields a VoiceMessage. A body that is not a YIMMessageBodyAudio
     * is treated as no body.
     */
    private VoiceMessage getVoiceMessage(YIMMessage message) {
        VoiceMessage voiceMessage = new VoiceMessage();
        if (message == null) {
            Log.e("YMVOICE ", "YIMMessage is null");
            return null;
        }
        // The header fields are copied before the body is examined, so a message without an audio
        // body still carries its ids, times, chat type and distance.
        voiceMessage.setChatType(message.getChatType());
        voiceMessage.setCreateTime(message.getCreateTime());
        voiceMessage.setDistance(message.getDistance());
        voiceMessage.setMsgId(message.getMessageID());
        voiceMessage.setReceiveId(message.getReceiveID());
        voiceMessage.setSenderId(message.getSenderID());
        MessageBodyAudio msgAudio = new MessageBodyAudio();
        // instanceof is false for a null body, so a missing body and a non-audio body take the
        // same early return.
        YIMMessageBodyAudio audioMessageBody = message.getMessageBody() instanceof YIMMessageBodyAudio
          ? (YIMMessageBodyAudio) message.getMessageBody() : null;
        if (audioMessageBody == null) {
            return voiceMessage;
        }
        msgAudio.setAudioTime(audioMessageBody.getAudioTime());
        msgAudio.setParam(audioMessageBody.getParam());
        msgAudio.setText(audioMessageBody.getText());
        // msgAudio is attached only here, holding just the three values copied above.
        voiceMessage.setMessageBody(msgAudio);
        return voiceMessage;
    }

    @Override
    public void login(String userId, String password, String token) {
        // The result is asynchronous. Success reaches loginCallback with the SDK string and code
        // 0; failure passes the SDK message with its error code.
        YIMClient.getInstance().login(userId, password, token, new YIMEventCallback.ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.d("yim login succeed: " + s);
                mVoiceCallback.loginCallback(s, 0);
            }

            @Override
            public void onFailed(int i, String s) {
                LogUtils.d("yim login failed,  " + i + ", " + s);
                // Same argument order as on success, so receivers tell the outcomes apart by the
                // second argument.
                mVoiceCallback.loginCallback(s, i);
            }
        });
    }

    /**
     * 加入频道
     */
    public void joinChatRoom(String chatRoomId) {
        // The outcome is only logged, so callers get no notice that the join succeeded or failed.
        YIMClient.getInstance().joinChatRoom(chatRoomId, new YIMEventCallback.ResultCallback<ChatRoom>() {
            @Override
            public void onSuccess(ChatRoom chatRoom) {
                // Reads groupId from the ChatRoom the SDK passes on success.
                LogUtils.d("进入频道：" + chatRoom.groupId);
            }

            @Override
            public void onFailed(int i, ChatRoom chatRoom) {
                LogUtils.d("进入频道失败, errcode: " + i);
            }
        });
    }
    /**
     * 离开频道
     */
    public void leaveChatRoom(String chatRoomId) {
        // As with joining, leaving reports its result to the log only.
        YIMClient.getInstance().leaveChatRoom(chatRoomId, new YIMEventCallback.ResultCallback<ChatRoom>() {
            @Override
            public void onSuccess(ChatRoom chatRoom) {
                LogUtils.d("离开频道：" + chatRoom.groupId);
            }

            @Override
            public void onFailed(int i, ChatRoom chatRoom) {
                LogUtils.d("离开频道失败, errcode: " + i);
            }
        });
    }

    @Override
    public void logout() {
        // Only a successful logout reaches VoiceCallback, through logoutCallback; a failure is
        // logged and callers hear nothing.
        YIMClient.getInstance().logout(new YIMEventCallback.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("登出成功");
                mVoiceCallback.logoutCallback();
            }

            @Override
            public void onFailed(int i) {
                LogUtils.d("登出失败， " + i);
            }
        });
    }

    @Override
    public void downloadAudioMessage(long msgId, String savePath) {
        LogUtils.d("download audio message: " + msgId + ", " + savePath);
        // The callback's savePath parameter shadows the method's own, so the path forwarded below
        // is the one the SDK reports.
        YIMClient.getInstance().downloadAudioMessage(msgId, savePath, new YIMEventCallback.DownloadFileCallback() {
            @Override
            public void onDownload(int errcode, YIMMessage message, String savePath) {
                LogUtils.d("download audio message , " + errcode + ", " + savePath);
                // If the SDK gives back a null message, the whole result is dropped, error code
                // included.
                VoiceMessage voiceMessage = getVoiceMessage(message);
                if(voiceMessage == null){
                    return;
                }
                // errcode is forwarded as is, so receivers must check it before using the message
                // or path.
                mVoiceCallback.onDownloadCallBack(errcode, voiceMessage, savePath);
            }

        });
    }

    /**
     * 播放本地音频
     *
     * @param audioPath
     */
    @Override
    public void startPlayAudio(String audioPath) {
        // Playback success and failure are logged only; callers get no completion signal.
        YIMClient.getInstance().startPlayAudio(audioPath, new YIMEventCallback.ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.d("play audio succeed, " + s);
            }

            @Override
            public void onFailed(int i, String s) {
                LogUtils.d("play audio failed, " + i + ", " + s);
            }
        });
    }

    @Override
    public void startRecordAudioMessage(String recvId, int chatType, String extraText,
      boolean recognizeText, boolean isOpenOnlyRecognizeText) {
        LogUtils.d("start record audio message，" +
          "recvId： " + recvId + ", chatType： " + chatType + ", extraText： "
          + extraText + ", recognizeText: " + recognizeText + ", isOpenOnlyRecognizeText: " +
          isOpenOnlyRecognizeText);
        // All five arguments pass straight to the SDK with no result callback. The recording is
        // finished later by stopAndSendAudio or discarded by cancelRecordAudio.
        YIMClient.getInstance().startRecordAudioMessage(recvId, chatType, extraText, recognizeText
          , isOpenOnlyRecognizeText);
    }

    /**
     * 录音
     *
     * @param recvId   聊天房间ID
     * @param chatType 聊天类型
     */
    @Override
    public void startRecordAudio(String recvId, int chatType) {
        LogUtils.d("start record audio， " + recvId + ", " + chatType);
        // Uses fixed options: empty extra text, recognition on, recognize-only off, the same as
        // calling startRecordAudioMessage(recvId, chatType, "", true, false).
        YIMClient.getInstance().startRecordAudioMessage(recvId, chatType, "", true, false);
    }

    @Override
    public void stopPlayAudio() {
        LogUtils.d("stop play audio");
        // Stops any playback started through startPlayAudio.
        YIMClient.getInstance().stopPlayAudio();
    }

    /**
     * 发送语音
     *
     * @param extraText
     */
    @Override
    public void stopAndSendAudio(String extraText) {
        // Stops the recording in progress and sends it. Two SDK events follow: the start of
        // sending, which is logged only, and the final status, which is forwarded.
        YIMClient.getInstance().stopAndSendAudioMessage(new YIMEventCallback.AudioMsgEventCallback() {
            @Override
            public void onStartSendAudioMessage(long requestID, int errorcode, String text,
                                                String strAudioPath, int duration) {
                LogUtils.d("on start send audio message");
            }

            @Override
            public void onSendAudioMessageStatus(int errorcode, SendVoiceMsgInfo sendVoiceMsgInfo) {
                LogUtils.d("on send audio message status, " + errorcode);
                // Unpacks SendVoiceMsgInfo into onSendAudioMessageCallBack. The send time is
                // narrowed to int by the cast, and the final argument is always 0L.
                mVoiceCallback.onSendAudioMessageCallBack(sendVoiceMsgInfo.getRequestId(),
                  errorcode, sendVoiceMsgInfo.getText(), sendVoiceMsgInfo.getLocalPath(),
                  sendVoiceMsgInfo.getDuration(), (int) sendVoiceMsgInfo.getSendTime(),
                  sendVoiceMsgInfo.getIsForbidRoom(), sendVoiceMsgInfo.getReasonType(), 0L);
            }
        });
    }

    @Override
    public void stopAndSendAudioMessage() {
        // Both stop-and-send entry points go through the same SDK call, with null as the extra
        // text.
        stopAndSendAudio(null);
    }

    @Override
    public void cancelRecordAudio() {
        LogUtils.d("cancel record audio ");
        // Discards the recording in progress through the SDK's cancleAudioMessage; no callback is
        // registered.
        YIMClient.getInstance().cancleAudioMessage();
    }


    @Override
    public void startAudioSpeech(boolean flag) {
        LogUtils.d("start audio speech");
        // flag passes straight to the SDK; the interface calls this parameter translateToText.
        YIMClient.getInstance().startAudioSpeech(flag);
    }


    @Override
    public void stopAudioSpeech() {
        // Ends speech capture started by startAudioSpeech; the result arrives asynchronously.
        YIMClient.getInstance().stopAudioSpeech(new YIMEventCallback.SpeechEventCallback() {
            @Override
            public void onStopAudioSpeechStatus(int iErrorCode, SpeechMessageInfo speechMessageInfo) {
                LogUtils.d("on stop audio speech status, " + iErrorCode);
                // Forwards the error code and then the SpeechMessageInfo fields in order: request
                // id, download URL, duration, file size, local path and text.
                mVoiceCallback.OnStopAudioSpeechStatusCallBack(iErrorCode,
                  speechMessageInfo.getRequestID(), speechMessageInfo.getDownloadURL(),
                  speechMessageInfo.getDuration(), speechMessageInfo.getFileSize(),
                  speechMessageInfo.getLocalPath(), speechMessageInfo.getText());
            }
        });
    }

    @Override
    public void downloadFileByUrl(String url, String filePath) {
        // The third argument, 1, is passed to the SDK as is.
        YIMClient.getInstance().downloadFileByUrl(url, filePath, 1, new YIMEventCallback.DownloadByUrlCallback() {
            @Override
            public void onDownloadByUrl(int iErrorCode, String url, String loadPath, int duration) {
                LogUtils.d("on download by url, " + iErrorCode);
                // Forwards the error code, URL and local path; the duration the SDK reports is not
                // passed on.
                mVoiceCallback.onDownloadByUrlCallBack(iErrorCode, url, loadPath);

            }
        });
    }

    /**
     * Replaces any earlier callback, since only one receiver is held. Call this before login,
     * downloads, sending or speech stop, so that their results have a receiver.
     */
    public void registerVoiceCallback(VoiceCallback callback) {
        mVoiceCallback = callback;
    }

}
