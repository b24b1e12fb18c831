/*
 * Tracks whether any activity is visible and calls JSBridge.reload when the app comes back after
 * more than a minute in the background. It also forwards login, account-switch and voice events
 * from MelteviaSDK to JSBridge. onCreate stores the real application in mInstance and registers
 * the lifecycle listener, so static helpers here and in NotchUtils that read getInstance belong
 * after it. The listener and the appHide timer share activityCount, isForeground and
 * isHideOverTime. The static SDK methods act through MelteviaSDK, JSBridge and MainActivity state
 * rather than instance fields.
 */
package demo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.meltevia.integrate.MelteViaApplication;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.MessageBodyAudio;
import com.meltevia.integrate.bean.VoiceMessage;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameSwitchCallBack;
import com.meltevia.integrate.callback.SDKSwitchCallBack;
import com.meltevia.integrate.callback.VoiceCallback;
import com.zyq.easypermission.EasyPermissionHelper;
import com.zyq.easypermission.bean.EasyAppSettingDialogStyle;
import com.zyq.easypermission.bean.EasyTopAlertStyle;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GameApplication extends MelteViaApplication {
    public Context mContext;
    private static GameApplication mInstance;

    /**
     * Counts activities that have started but not stopped. A change from 0 to 1 marks the move to
     * the foreground, and a change from 1 to 0 marks the move to the background.
     */
    private int activityCount = 0;
    /**
     * 游戏是否在前台运行
     */
    public boolean isForeground = true;
    /**
     * Activity计时器：用来判断切换到后台是否超时
     */
    private boolean isHideOverTime = false;//APP未切换到前台前是否已经超时

    /**
     * Created with no looper argument, so it posts to the thread that constructs the application,
     * and appHide runs there.
     */
    Handler mHandler = new Handler();
    /**
     * Posted with a delay when the last activity stops and removed when one starts again, so it
     * only fires if the app stays hidden for the whole delay.
     */
    Runnable appHide = new Runnable() {
        @Override
        public void run() {
            isHideOverTime = true;//APP切换到后台超时
            Log.i("TAG_Wartune", "isHideOverTime=true");
        }
    };


    // 监听各个 activity 的生命周期
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            // Only the first start after a full stop counts as returning to the foreground. Starts
            // of further activities while one is visible only raise the count.
            if (activityCount == 0) {
                Log.i("TAG_Wartune", "生命周期监听--切换到前台");

                // Cancels the pending timeout first, so a return within the minute leaves
                // isHideOverTime false and no reload happens.
                mHandler.removeCallbacks(appHide);
                // 是否前台切换到前台计时器超时，如果超过了互动时限，则刷新页面
                if (isHideOverTime) {
                    Log.i("TAG_Wartune", "reload");
                    JSBridge.reload();
                }
                // Reset so that a later short stay in the background does not trigger another
                // reload.
                isHideOverTime = false;

                isForeground = true;
                // The JS side is told about the switch only when MainActivity.layaLoadFinished is
                // true; otherwise only isForeground records it.
                if (MainActivity.layaLoadFinished) {
                    JSBridge.callJS_switchForeground();
                }
            }

            activityCount++;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Decrements before the check, so the stop of the last visible activity brings the
            // count to 0 and starts the timer.
            activityCount--;

            if (activityCount == 0) {
                Log.i("TAG_Wartune", "生命周期监听--切换到后台");

                // 1 * 60 * 1000 = 60000 ms, one minute.
                mHandler.postDelayed(appHide, 1 * 60 * 1000);//启动计时，当前台切换到后台超过一定时间，则刷新游戏页面
                isForeground = false;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    /**
     * 获取 GameApplication 实例，保证单例
     */
    public static GameApplication getInstance() {
        // Returns the stored instance, which onCreate replaces with the application the framework
        // created; callers that need resources or a class loader must run after that.
        if (mInstance == null) {
            mInstance = new GameApplication();
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Set here so that getInstance hands out the framework-created application.
        mInstance = this;

        // EasyPermissionHelper is initialized with this application before its custom
        // settings-dialog and top-alert styles are applied.
        EasyPermissionHelper.getInstance().init(this);
        EasyPermissionHelper.getInstance().setDialogStyle(new EasyAppSettingDialogStyle(EasyAppSettingDialogStyle.DialogStyle.STYLE_CUSTOM)
                        .setTitleGravity(Gravity.CENTER)
                        .setTitleSize(17)
                        .setTitleColor("#333333")
                        .setMessageSize(14)
                        .setMessageColor("#666666")
                        .setButtonTextSize(14)
                        .setButtonThemeColor("#FF0000")
                        .setCancelText(getString(R.string.permission_cancel))
                        .setConfirmText(getString(R.string.permission_go_setting)));
        // 设置提示窗内置样式
        EasyPermissionHelper.getInstance().setTopAlertStyle(new EasyTopAlertStyle(EasyTopAlertStyle.AlertStyle.STYLE_CUSTOM)
                .setTitleGravity(Gravity.LEFT)
                .setTitleSize(16)
                .setTitleColor("#333333")
                .setMessageSize(14)
                .setMessageColor("#333333")
                .setBackgroundColor("#FFFFFF")
                .setBackgroundRadius(8)
                .setBackgroundElevation(6)
                .setTopMargin(10)
                .setSideMargin(10)
        );
        // From here on, every activity start/stop pair passes through activityLifecycleCallbacks
        // and updates the count.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public static void initSDK(Activity activity, GameInitCallBack gameInitCallBack) {
        MelteviaSDK.initSDK(activity, gameInitCallBack);
    }

    public static void autoLogin(Activity activity) {
        Log.i("TAG_Wartune", "开始自动登录！");
        MelteviaSDK.autoLogin(activity);
    }

    /**
     * Shows the SDK login when MainActivity reports the SDK as initialized. Otherwise it restarts
     * SDK init from JSBridge.initSDKParam instead of showing the login screen.
     */
    public static void showLogin(Activity activity, int reason) {
        Log.i("TAG_Wartune", "展示登录界面！");
        if (JSBridge.mMainActivity.isSDKInit) {
            MelteviaSDK.showLogin(activity, reason);
        } else {
            try {
                // initSDKParam must be a JSON object string; invalid JSON lands in the catch below
                // and nothing is initialized. optString yields an empty string for a missing key.
                JSONObject jsonObject = new JSONObject(JSBridge.initSDKParam);
                String s_area = jsonObject.optString("area");
                String s_baseUrl = jsonObject.optString("baseUrl");
                String s_appId = jsonObject.optString("appId");
                String s_packageId = jsonObject.optString("packageId");
                Log.i("TAG_Wartune", "选区参数---" + " area:" + s_area + " baseUrl:" + s_baseUrl + " appId:" + s_appId + " packageId:" + s_packageId);
                // Clears the init flag and any previous login result before starting a fresh init.
                JSBridge.mMainActivity.isSDKInit = false;
                MainActivity.loginResult = null;
                // area "0" selects initGameSDK. Any other value, including a missing area (empty
                // string), passes baseUrl, appId and packageId to initGameSDKII; for example,
                // {"area":"2",...} takes that second path.
                if (s_area.equals("0")) {
                    JSBridge.mMainActivity.initGameSDK();
                } else {
                    JSBridge.mMainActivity.initGameSDKII(s_baseUrl, s_appId, s_packageId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void switchListener(Activity activity, SDKSwitchCallBack sdkSwitchCallBack) { //切换账号回调
        // The callback registered with MelteviaSDK logs which case applies, then forwards
        // isNeedGameLogin unchanged to JSBridge.callJS_switchAccount.
        MelteviaSDK.setSwitchCallback(new GameSwitchCallBack() {
            @Override
            public void doSwitch(boolean isNeedGameLogin) {
                if (isNeedGameLogin) {
                    Log.e("TAG_Wartune", "需要游戏主动调用登录方法！");
                } else {
                    Log.e("TAG_Wartune", "不需要游戏调用登录方法！");
                }
                Log.i("TAG_Wartune", "通知游戏切换账号");
                JSBridge.callJS_switchAccount(isNeedGameLogin);
            }
        });
    }

    /**
     * 初始化语音SDK，并将语音回调转发给js端
     */
    public static void initVoice(final Activity activity, VoiceCallback voiceCallback) {
        Log.i("TAG_Wartune", "准备初始化语音SDK！！");

        // Voice events arrive in this anonymous callback, which relays them to JSBridge. activity
        // is used only to look up localized error text.
        MelteviaSDK.initVoice(activity, new VoiceCallback() {
            @Override
            public void loginCallback(String s, Integer integer) {
                //登录成功后的回调 此回调后可以去加入聊天室
                Log.i("TAG_Wartune", "语音登录成功.........通知js端调用加入公会房间" + " userId:" + s);
                // Logging in to voice is the point after which the JS side may join a chat room.
                JSBridge.callJS_voiceLoginSuccess();
            }

            @Override
            public void logoutCallback() {
                //退出语音系统后回调
                Log.i("TAG_Wartune", "语音登出成功！");
                // After voice logout, leaves the chat room, passing an empty room id.
                MelteviaSDK.leaveChatRoom("");
            }

            @Override
            public void receiveVoiceMsg(VoiceMessage voiceMessage) {
                //会收到新的语音消息
                int chatType = voiceMessage.getChatType();
                String receiveId = voiceMessage.getReceiveId();
                String senderId = voiceMessage.getSenderId();
                // Expects the body to be a MessageBodyAudio; any other body type throws
                // ClassCastException here.
                MessageBodyAudio messageBody = (MessageBodyAudio) voiceMessage.getMessageBody();
                Long msgId = voiceMessage.getMsgId();
                int msgType = voiceMessage.getMsgType();
                int createTime = voiceMessage.getCreateTime();
                int distance = messageBody.getAudioTime();
                String savePath = voiceMessage.getSavePath();
                int isRead = voiceMessage.getIsRead();
                Log.i("TAG_Wartune", "接收到新语音.......通知js端收到了语音信息  chatType:" + chatType + "   receiveId:" + receiveId + "  senderId:" + senderId + "  messageBody:" + messageBody + "  msgId:" + msgId + "  msgType:" + msgType + "  createTime:" + createTime + "  distance:" + distance + "  savePath:" + savePath + "  isRead:" + isRead);

                // String and Long values go through jsString so they reach JS as quoted, escaped
                // literals, while int fields are passed as raw numbers. distance carries the audio
                // length from getAudioTime.
                JSBridge.callJS_receiveVoiceMsg(chatType, jsString(receiveId), jsString(senderId), jsString(msgId), msgType, createTime, distance, jsString(savePath), isRead, jsString(messageBody.getParam()));
            }

            @Override
            public void OnStopAudioSpeechStatusCallBack(Integer integer, Long aLong, String s, Integer integer1, Integer integer2, String s1, String s2) {
            }

            @Override
            public void onSendAudioMessageCallBack(Long msgId, Integer errorCode, String localId, String receiverId, Integer chatType, Integer msgType, Boolean isRead, Integer createTime, Long distance) {
                // An errorCode of 0 means success, and all send details go to JS. Any other code
                // only shows the localized failure text.
                if (errorCode == 0) {
                    Log.i("TAG_Wartune", "语音发送成功！");
                    JSBridge.callJS_onSendAudioMessageCallBack(jsString(msgId), errorCode, jsString(localId), jsString(receiverId), chatType, msgType, isRead, createTime, distance);
                } else {
                    Log.i("TAG_Wartune", "语音发送失败！ errorcode：" + errorCode);
                    JSBridge.callJS_showMsg(activity.getString(R.string.voice_send_fail));
                }
            }

            @Override
            public void onDownloadCallBack(Integer errorCode, VoiceMessage voiceMessage, String savePath) {
                if (errorCode == 0) {
                    Log.i("TAG_Wartune", "语音下载成功.............准备播放！  savePath:" + savePath);
                    // JS receives the message id and local path before playback of the downloaded
                    // file starts.
                    JSBridge.onDownLoadAudioMessageCallBack(jsString(voiceMessage.getMsgId()), jsString(savePath));
                    MelteviaSDK.startPlayAudio(savePath);
                } else {
                    Log.i("TAG_Wartune", "语音下载失败！ errorcode:" + errorCode + "  savePath" + savePath);
                    JSBridge.callJS_showMsg(activity.getString(R.string.voice_download_fail));
                }
            }

            @Override
            public void onDownloadByUrlCallBack(Integer integer, String s, String s1) {
            }
        });
    }

    /**
     * 将值转换为带引号并转义的 js 字符串字面量
     */
    private static String jsString(Object value) {
        // String.valueOf turns null into "null", so a null value becomes the quoted text "null". A
        // value such as a"b becomes "a\"b", including the surrounding quotes.
        return JSONObject.quote(String.valueOf(value));
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process arguments separated by NUL characters.
            // readLine returns everything up to the first newline or the end of the file, and
            // returns null for an empty file.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim strips characters up to U+0020, which includes trailing NUL padding.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        // Reached only when reading throws; the error is printed and null is returned.
        return null;
    }

}
