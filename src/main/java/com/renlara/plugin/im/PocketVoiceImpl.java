/*
 * Implements the voice-chat adapter by reading credentials from the SDK config, handing voice work
 * to the VoiceManager singleton, and putting microphone use behind a runtime RECORD_AUDIO
 * permission request. initVoice must run first: it stores the Activity plus the app id, package
 * id, app key and game URL that later calls rely on. login first fetches a voice token over the
 * network and logs into VoiceManager only after that request succeeds. Many methods return
 * silently while no Activity is stored.
 */
package com.renlara.plugin.im;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.MelteViaSDKPermission;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.adapter.PocketVoiceAdapter;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.VoiceCallback;
import com.renlara.plugin.im.entity.YimLoginEntity;
import com.renlara.plugin.im.manager.VoiceManager;
import com.renlara.plugin.im.request.YimTokenRequest;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.LogUtils;

public class PocketVoiceImpl extends PocketVoiceAdapter {

    private Activity activity;
    private String mAppId;
    private String mPackageId;
    private String mAppKey;
    private String mGameUrl;

    @Override
    public void initVoice(Activity activity, VoiceCallback voiceCallback) {
        // Set before the config check, so even when the config is missing the Activity is stored
        // and the null guards below pass.
        this.activity = activity;
        SDKConfigData data = MelteviaSDK.getData(activity);
        // Without config nothing else is set up: the credential fields stay null and no callback
        // is registered.
        if (data == null) {
            Log.e("Voice", "no key ,no secret");
            return;
        }
        String youmiAppKey = data.getValue("voiceAppKey");
        // An empty or null key falls back to a placeholder string instead of aborting; the secret
        // below works the same way.
        if (TextUtils.isEmpty(youmiAppKey)) {
            youmiAppKey = "YOUR_VOICE_APP_KEY";
        }
        String youmiAppSecret = data.getValue("voiceAppSecret");
        if (TextUtils.isEmpty(youmiAppSecret)) {
            youmiAppSecret = "YOUR_VOICE_APP_SECRET";
        }
        mAppId = data.getValue("appId");
        mPackageId = data.getValue("packageId");
        mAppKey = data.getValue("appKey");
        mGameUrl = data.getValue("gameUrl");
        int serverZone = 0;
        String serverZoneStr = data.getValue("voiceServerZone");
        if (!TextUtils.isEmpty(serverZoneStr)) {
            // The zone stays 0 when unset, and e.g. "2" gives zone 2; a non-numeric value makes
            // parseInt throw NumberFormatException out of initVoice after the fields above are
            // already set.
            serverZone = Integer.parseInt(serverZoneStr);
        }
        LogUtils.d("init voice appId:" + youmiAppKey + ", serverZone: " + serverZone);
        VoiceManager.getInstance().initVoice(activity, youmiAppKey, youmiAppSecret, serverZone);
        VoiceManager.getInstance().registerVoiceCallback(voiceCallback);
    }

    @Override
    public void login(final String userId, final String password, final String token) {
        // The config fields come from initVoice and are still null if it has not run; userId fills
        // two of the request's arguments.
        final YimTokenRequest request = new YimTokenRequest(mGameUrl, userId, userId, mAppId, mPackageId, mAppKey);
        request.enqueue(new RequestCallBack<YimLoginEntity>() {
            @Override
            public void onSuccess(YimLoginEntity data) {
                LogUtils.d("get yim token succeed");
                // Runs only on success and uses the token from the server response, not the token
                // argument; the password passes through unchanged.
                VoiceManager.getInstance().login(userId, password, data.getYoumiToken());
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure is only logged: no VoiceManager login is attempted and the caller gets
                // no notice.
                LogUtils.d("get yim token failed, code: " + code + ",message:" + message);
            }
        });

    }

    @Override
    public void logout() {
        VoiceManager.getInstance().logout();
    }

    @Override
    public void joinChatRoom(String chatRoomId) {
        VoiceManager.getInstance().joinChatRoom(chatRoomId);
    }

    @Override
    public void leaveChatRoom(String chatRoomId) {
        VoiceManager.getInstance().leaveChatRoom(chatRoomId);

    }

    @Override
    public void startAudioSpeech(final boolean enable) {
        // Speech starts only when the permission callback reports "0"; any other result string
        // leaves it off without notice.
        MelteViaSDKPermission.requestPermission(activity, 124, new String[]{Manifest.permission.RECORD_AUDIO}, new AskPermissionCallBack() {
            @Override
            public void result(String s) {
                if (s.equals("0")) {
                    VoiceManager.getInstance().startAudioSpeech(enable);
                }
            }
        });

    }

    @Override
    public void stopAudioSpeech() {
        VoiceManager.getInstance().stopAudioSpeech();
    }

    @Override
    public void startRecordAudioMessage(final String recvId, final int chatType, final String extraText,
                                        final boolean recognizeText, final boolean isOpenOnlyRecognizeText) {
        // Returns before asking for permission when initVoice has not stored an Activity.
        if (activity == null) {
            return;
        }
        MelteViaSDKPermission.requestPermission(activity, 124, new String[]{Manifest.permission.RECORD_AUDIO}, new AskPermissionCallBack() {
            @Override
            public void result(String s) {
                LogUtils.e("request permission result: " + s);
                // The arguments are final so that this callback can still use them after the
                // permission result arrives.
                if (s.equals("0")) {
                    VoiceManager.getInstance().startRecordAudioMessage(recvId, chatType, extraText, recognizeText, isOpenOnlyRecognizeText);
                }
            }
        });

    }

    @Override
    public void startRecordAudio(final String recvId, final int chatType) {
        if (activity == null) {
            return;
        }
        MelteViaSDKPermission.requestPermission(activity, 124, new String[]{Manifest.permission.RECORD_AUDIO}, new AskPermissionCallBack() {
            @Override
            public void result(String s) {
                LogUtils.e("request permission result: " + s);
                if (s.equals("0")) {
                    VoiceManager.getInstance().startRecordAudio(recvId, chatType);
                }
            }
        });
    }

    @Override
    public void stopAndSendAudio(String extraText) {
        // Stopping, cancelling, downloading and playing need no permission, only a stored
        // Activity.
        if (activity == null) {
            return;
        }
        VoiceManager.getInstance().stopAndSendAudio(extraText);

    }

    @Override
    public void stopAndSendAudioMessage() {
        if (activity == null) {
            return;
        }
        VoiceManager.getInstance().stopAndSendAudioMessage();
    }

    @Override
    public void cancelRecordAudio() {
        if (activity == null) {
            return;
        }
        VoiceManager.getInstance().cancelRecordAudio();
    }

    @Override
    public void downloadAudioMessage(long messageId, String savePath) {
        if (activity == null) {
            return;
        }
        VoiceManager.getInstance().downloadAudioMessage(messageId, savePath);
    }

    @Override
    public void startPlayAudio(String filePath) {
        if (activity == null) {
            return;
        }
        VoiceManager.getInstance().startPlayAudio(filePath);
    }

    @Override
    public void stopPlayAudio() {
        if (activity == null) {
            return;
        }
        VoiceManager.getInstance().stopPlayAudio();
    }

    @Override
    public void downloadFileByUrl(String url, String filePath) {
        // Unlike the methods around it, this runs even when no Activity is stored.
        VoiceManager.getInstance().downloadFileByUrl(url, filePath);
    }
}
