/*
 * Connects the game script running in the LayaAir runtime with native Android features and the
 * Meltevia SDK, in both directions. Calls from the script come in as static methods that start
 * login, payment, sharing, voice chat, analytics, permissions, screenshots and splash-screen
 * updates. Results and device facts go back to the script in two ways: as JavaScript text run
 * through ConchJNI.RunJS, posted to the main-thread handler, or as ExportJavaFunction.CallBackToJS
 * replies keyed by method name. State is held in static fields here and in MainActivity, such as
 * loginResult, layaLoadFinished, mSplashDialog and the cached role info. Almost every method uses
 * mMainActivity, so it must be assigned before the script calls in.
 */
package demo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.thinkingdata.analytics.TDAnalytics;

import com.google.gson.Gson;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.BindInfoResult;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.GameBindCallBack;
import com.meltevia.integrate.callback.GameCheckBindCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenEvaluationSystemCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SocialCallBack;
import com.meltevia.integrate.util.JsonUtil;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.data.bean.ClickBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.bean.ProcessBean;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.conch.LayaConch5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//用于提供给js接口
public class JSBridge {

    /**
     * Main-looper handler. Every RunJS call below is posted here rather than run inline, so
     * injected scripts execute on the main thread in the order they were posted, even when the
     * caller is on another thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Activity used as the context for SDK calls, intents, dialogs and resources. Methods
     * dereference it without a null check.
     */
    public static MainActivity mMainActivity = null;
    /**
     * Last non-empty role JSON passed to postGameEvent. It is reused when a later event arrives
     * with an empty role string.
     */
    public static String roleInfo = "";
    /**
     * Raw JSON text from the latest selectSiteOver call, kept as received.
     */
    public static String initSDKParam = "";
    public static String baseUrl = "";


    //加载游戏脚本完成
    public static void LayaLoadFinish() {
        // Reports the script-load milestone first, then marks loading done and pushes startup
        // data. Each nativeCallJs_* call below queues on m_Handler, so the script receives login,
        // package info, safe-area height, language, country, sourceId and subChannelId in exactly
        // this order.
        Log.i("TAG_Wartune", "加载游戏脚本完成");
        //事件上报
        JSBridge.trackEvent(0, 30, "", "script_load_complete", "加载游戏脚本完成", "script_load_complete", "加载游戏脚本完成");

        //标记加载完成
        MainActivity.layaLoadFinished = true;
        // js加载完成，通知游戏登录信息
        nativeCallJs();
        nativeCallJs_packageInfo();
        // The status bar height is passed as both safe-area values. callJS_getNoSafeAreaHeight
        // caps each one at 80.
        callJS_getNoSafeAreaHeight(MainActivity.statusBarHeight, MainActivity.statusBarHeight, MainActivity.sreenRotation);
        nativeCallJs_language();
        nativeCallJs_countryCode();
        nativeCallJs_sourceId();
        // 上报包体子渠道
        nativeCallJs_subChannelId();
        // After a reload, the script's stored bindAccountRet is reset to the string "false", and
        // the flag is cleared so this happens only once per reload.
        if (MainActivity.isReload) {
            setLocalStorage("bindAccountRet", "false");
            MainActivity.isReload = false;
        }
    }

    /**
     * Writes a localStorage entry by building a JS statement. Key and value are wrapped in double
     * quotes, so the stored value is always a string, for example "false" rather than a boolean.
     */
    private static void setLocalStorage(final String key, final String value){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("window.localStorage.setItem(\"" + key + "\", \"" + value + "\")");
            }
        });
    }

    public static void nativeCallJs_errorCode(final int errorCode) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // errorCode is an int, so it is spliced in as a bare JS number.
                ConchJNI.RunJS("NativeChannel.nativeCallJs_errorCode(" + errorCode + ")");
            }
        });
    }

    private static void nativeCallJs_language() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Locale.toString gives the language_country form, for example "en_US" for US
                // English, or just "en" when the locale has no country.
                String language = Locale.getDefault().toString();
                Log.i("TAG_Wartune", "当前系统语言:" + language);
                ConchJNI.RunJS("NativeChannel.nativeCallJs_language(\"" + language + "\")");
            }
        });
    }

    private static void nativeCallJs_countryCode() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Country is the bare region code, for example "US". It is an empty string when
                // the default locale has no country, and the script then receives "".
                String countryCode = Locale.getDefault().getCountry();
                Log.i("TAG_Wartune", "当前地区：" + countryCode);
                ConchJNI.RunJS("NativeChannel.nativeCallJs_countryCode(\"" + countryCode + "\")");
            }
        });
    }

    //登录界面显示完毕
    public static void loginSceneEnterOver() {
        Log.i("TAG_Wartune", "登录界面显示完毕，准备关闭启动画面");
        // Only sets the splash dialog's flag directly. Any closing of the splash is left to
        // whatever reads gameEnterOver.
        MainActivity.mSplashDialog.gameEnterOver = true;
    }

    //进入游戏
    public static void gameEnterOver() {
        Log.i("TAG_Wartune", "进入游戏，准备关闭启动画面");
        MainActivity.mSplashDialog.gameEnterOver = true;
    }

    /**
     * Parses the site-selection JSON and chooses the SDK init path. For area "0", initGameSDK runs
     * with no arguments; for any other area value, including a missing one, which optString
     * returns as "", initGameSDKII gets baseUrl, appId and packageId. Invalid JSON throws
     * JSONException back to the caller before any state is changed.
     */
    public static void selectSiteOver(String initSDKParam) throws JSONException {
        Log.i("TAG_Wartune", "选区完毕，准备初始化sdk");
        JSBridge.initSDKParam = initSDKParam;
        JSONObject jsonObject = new JSONObject(initSDKParam);
        String area = jsonObject.optString("area");
        String baseUrl = jsonObject.optString("baseUrl");
        String appId = jsonObject.optString("appId");
        String packageId = jsonObject.optString("packageId");
        Log.i("TAG_Wartune", "选区参数--- area:" + area + " baseUrl:" + baseUrl + " appId:" + appId + " packageId:" + packageId);
        // The SDK is marked uninitialised and the cached login is dropped before init starts.
        // Until a new login arrives, nativeCallJs sends the placeholder login with -1 fields.
        mMainActivity.isSDKInit = false;
        MainActivity.loginResult = null;
        if (area.equals("0")) {
            mMainActivity.initGameSDK();
        } else {
            mMainActivity.initGameSDKII(baseUrl, appId, packageId);
        }
    }

    public static void nativeCallJs_gameEnterOverBack() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.nativeCallJs_gameEnterOverBack()");
            }
        });
    }

    //获取当前包体sourceId
    public static void nativeCallJs_sourceId() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // String concatenation turns a null sourceId into the four characters null, so the
                // script would receive the quoted string "null", not a JS null.
                String sourceId = MelteviaSDK.getConfigData().getSourceId();
                Log.i("TAG_Wartune", "当前包体sourceID:" + sourceId);
                ConchJNI.RunJS("NativeChannel.nativeCallJs_sourceId(\"" + sourceId + "\")");
            }
        });
    }

    // 包体子渠道上报
    public static void nativeCallJs_subChannelId() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Reads subChannelId from the SDK data store for this activity. As with sourceId,
                // null arrives in the script as the string "null".
                String subchannelId = MelteviaSDK.getData(mMainActivity).getValue("subChannelId");
                Log.i("TAG_Wartune", "当前包体subChannelId:" + subchannelId);
                ConchJNI.RunJS("NativeChannel.nativeCallJs_subChannelId(\"" + subchannelId + "\")");
            }
        });
    }

    //通知js登录状态
    public static void nativeCallJs_loginState(final int type) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.nativeCallJs_loginState(" + type + ")");
            }
        });
    }

    //通知js包名、版本名和版本号
    public static void nativeCallJs_packageInfo() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Package name and version name are quoted as JS strings; the version code is
                // spliced in unquoted as a number. Example: a call of the form
                // nativeCallJs_packageInfo("demo", "1.2.0", 120).
                ConchJNI.RunJS("NativeChannel.nativeCallJs_packageInfo(\"" + mMainActivity.getPackageName() +
                        "\", \"" + Utils.getPackageVersionName(mMainActivity) + "\", " +
                        Utils.getPackageVersionCode(mMainActivity) + ")");
            }
        });
    }

    //登录回调,自己填一个注入js
    public static void nativeCallJs() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // loginResult is inserted as a raw JS expression, so it must hold JSON object
                // text. When no login exists, a login JSON is built with appId, packageId,
                // channelId, userId and token all set to -1, so the script always gets an object.
                if (MainActivity.loginResult != null) {
                    ConchJNI.RunJS("NativeChannel.nativeCallJs(" + MainActivity.loginResult + ")");
                } else {
                    ConchJNI.RunJS("NativeChannel.nativeCallJs(" + JsonUtil.getLoginJson()
                            .setValue("appId", -1)
                            .setValue("packageId", -1)
                            .setValue("channelId", -1)
                            .setValue("userId", -1)
                            .setValue("token", -1)
                            .toString() + ")");
                }
            }
        });
    }

    public static void callJS_showAlert(final String msg, final int code) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // msg is wrapped in double quotes without escaping, so it is expected to contain
                // no double quotes or line breaks. code is passed as a number.
                ConchJNI.RunJS("NativeChannel.showAlert(\"" + msg + "\", " + code + ")");
            }
        });
    }

    public static void callJS_getPhotoURI(final String uri) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // uri is spliced in without quotes, so the caller must already pass it as a valid
                // JS literal, such as a quoted string.
                ConchJNI.RunJS("NativeChannel.getPhotoURI(" + uri + ")");
            }
        });
    }


    public static void callJS_switchAccount(final Boolean isLoginAfterRestart) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("TAG_Wartune", "切换账号回调, isLoginAfterRestart:" + String.valueOf(isLoginAfterRestart));
                // String.valueOf on a Boolean gives "true", "false", or "null" for a null Boolean,
                // and all three are valid JS literals.
                ConchJNI.RunJS("NativeChannel.switchAccount(" + String.valueOf(isLoginAfterRestart) + ")");
            }
        });
    }

    public static void callJS_showMsg(final String msg) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.showMsg(\"" + msg + "\")");
            }
        });
    }

    public static void callJS_voiceLoginSuccess() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.voiceLoginSuccess()");
            }
        });
    }

    /**
     * Forwards a voice-send result to the script as positional arguments. The String arguments are
     * inserted bare, so callers must pass ready JS literals. A null isForbidRoom or forbidEndTime
     * becomes the JS literal null through String.valueOf.
     */
    public static void callJS_onSendAudioMessageCallBack(
            final String requestID,
            final int errorcode,
            final String strText,
            final String strAudioPath,
            final int audioTime,
            final int sendTime,
            final Boolean isForbidRoom,
            final int reasonType,
            final Long forbidEndTime) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.onSendAudioMessageCallBack(" +
                        requestID + ", " +
                        errorcode + ", " +
                        strText + ", " +
                        strAudioPath + ", " +
                        audioTime + ", " +
                        sendTime + ", " +
                        String.valueOf(isForbidRoom) + ", " +
                        reasonType + ", " +
                        String.valueOf(forbidEndTime) + ")");
            }
        });
    }

    /**
     * Same bare-literal rule as the send callback: receiveId, senderId, msgId, savePath and mParam
     * must already be quoted where the script expects strings. The int fields are passed as
     * numbers.
     */
    public static void callJS_receiveVoiceMsg(final int chatType, final String receiveId, final String senderId, final String msgId, final int msgType, final int createTime, final int distance, final String savePath, final int isRead, final String mParam) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.receiveVoiceMsg(" +
                        chatType +
                        ", " +
                        receiveId +
                        ", " +
                        senderId +
                        ", " +
                        msgId +
                        ", " +
                        msgType +
                        ", " +
                        createTime +
                        ", " +
                        distance +
                        ", " +
                        savePath +
                        ", " +
                        isRead +
                        ", " +
                        mParam +
                        ")");
            }
        });
    }

    public static void onDownLoadAudioMessageCallBack(final String msgId, final String savePath) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // msgId and savePath are spliced in unquoted, so both must be JS literals already.
                // A raw file path would not form valid script text.
                ConchJNI.RunJS("NativeChannel.onDownLoadAudioMessageCallBack(" + msgId + ", " + savePath + ")");
            }
        });
    }

    /**
     * Clamps both heights at 80 before posting. Example: inputs 120 and 40 give height1 80 and
     * height2 40. The rotation value is passed through unchanged.
     */
    public static void callJS_getNoSafeAreaHeight(int nSafeAreaHeight1, int nSafeAreaHeight2, final int sreenRotation) {
        Log.i("TAG_Wartune","非安全区域栏的高度height1："+nSafeAreaHeight1+ " 非安全区域栏的高度height2："+nSafeAreaHeight2+" 屏幕旋转角度rotation:"+sreenRotation);
        final int height1 = Math.min(nSafeAreaHeight1,80);
        final int height2 = Math.min(nSafeAreaHeight2,80);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.getNoSafeAreaHeight("+height1+","+height2+","+sreenRotation+")");
            }
        });
    }

    public static void callJS_getPing(int cmdPingDuration) {
        // Copied into a local so the anonymous Runnable captures an effectively final value.
        int cmdPing = cmdPingDuration;
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.getPing(" + cmdPing + ")");
            }
        });
    }

    public static void callJS_getLostPkg(double cmdLostPkg) {
        double lost = cmdLostPkg;
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // A double is printed through Java's default conversion, for example 0.05 becomes
                // "0.05". NaN or Infinity would appear as the JS identifiers NaN and Infinity.
                ConchJNI.RunJS("NativeChannel.getLostPkg(" + lost + ")");
            }
        });
    }

    public static void callJS_switchForeground() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.switchForeground()");
            }
        });
    }

    /**
     * 游戏事件接口上报
     **/
    public static void postGameEvent(double code, String pRoleInfo, String exInfo) {
        // Builds the event from the role string: a non-empty pRoleInfo replaces the cached
        // JSBridge.roleInfo, and an empty one falls back to the cache. Code 9999 carries exInfo as
        // a raw string; every other code has exInfo parsed into a map. The double code is
        // truncated, so 9999.0 counts as 9999. A null pRoleInfo throws NullPointerException at the
        // equals call.
        SubmitExtraDataParams params;
        if (!pRoleInfo.equals("")) {
            JSBridge.roleInfo = pRoleInfo;
            params = SubmitExtraDataParams.parse((int) code, pRoleInfo);
            if ((int) code == 9999) {
                params.setExInfo(exInfo);
            } else {
                params.setExtraParamsMap(Utils.jsonToHashMap(exInfo));
            }

            Log.w("TAG_Wartune", "发送游戏事件1  已传递角色信息 roleInfo" + pRoleInfo + "  code:" + code + "   exInfo:" + exInfo);
        } else {
            params = SubmitExtraDataParams.parse((int) code, JSBridge.roleInfo);
            if ((int) code == 9999) {
                params.setExInfo(exInfo);
            } else {
                params.setExtraParamsMap(Utils.jsonToHashMap(exInfo));
            }
            Log.w("TAG_Wartune", "发送游戏事件2  未传递角色信息 roleInfo" + JSBridge.roleInfo + "  code:" + code);
        }
        // The third argument is always an empty string from this method.
        MelteviaSDK.gameEvent(mMainActivity, params, "");
    }

    /**
     * 发送行为事件上报
     **/
    public static void trackEvent(double type, double newtype, String pRoleInfo, String a, String b, String pagename, String c) {
        // type picks the bean: 0 sends a ProcessBean built from a, b and newtype, 1 a PageBean,
        // and 2 a ClickBean wrapping a PageBean. Any other type sends nothing. Doubles are
        // truncated, so 2.0 becomes case 2.
        int nType = (int) type, nNewType = (int) newtype;
        Log.w("TAG_Wartune", "发送埋点！  传递角色信息 roleInfo" + pRoleInfo + "  事件类型 newtype:" + nType);
        // Every event gets the same fixed private data: messageType 1, message "success",
        // isSuccess 1.
        Map<String, Object> privateData = new HashMap<String, Object>();
        privateData.put("messageType", 1);
        privateData.put("message", "success");
        privateData.put("isSuccess", 1);
        switch (nType) {
            case 0:
                ProcessBean processBean = new ProcessBean(a, b, nNewType);
                new PageBean(pagename, c);
                Utils.getRoleParams(pRoleInfo);
                MelteviaSDK.trackEvent(processBean, privateData);
                break;
            case 1:
                PageBean pageBean = new PageBean(pagename, c);
                Utils.getRoleParams(pRoleInfo);
                MelteviaSDK.trackEvent(pageBean, privateData);
                break;
            case 2:
                PageBean pageBeanClick = new PageBean(pagename, c);
                ClickBean clickBean = new ClickBean(pageBeanClick, a, b);
                Utils.getRoleParams(pRoleInfo);
                MelteviaSDK.trackEvent(clickBean, privateData);
                break;
        }
    }

    /**
     * Attaches the cached login JSON as super properties when present, then sets user properties
     * from roleInfo and tracks the event. A JSONException stops the rest of the chain: bad
     * roleInfo skips both userSet and track, while bad info still lets userSet run but skips
     * track. Errors are only printed.
     */
    public static void postTDAnalyticsEvent(String eventName, String info, String roleInfo) {
        Log.i("TAG_Wartune", "postTDAnalyticsEvent事件上报！ eventName:" + eventName + "   info: " + info + "   roleInfo:" + roleInfo);
        try {
            if (MainActivity.loginResult != null) {
                TDAnalytics.setSuperProperties(new JSONObject(MainActivity.loginResult));
            }
            TDAnalytics.userSet(new JSONObject(roleInfo));
            TDAnalytics.track(eventName, new JSONObject(info));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开个人中心
     **/
    public static void openPersonalCenter(final String json) {
        Log.i("TAG_Wartune", "打开个人中心！ json：" + json);
        // runOnUiThread runs the block at once when already on the UI thread; otherwise it queues
        // it. The SDK's result is only logged, and nothing is sent back to the script.
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MelteviaSDK.openPersonalCenter(mMainActivity, json, new OpenPersonalCenterCallback() {
                    @Override
                    public void openPersonalCenterBack(int carErrorCode, String errorMsg) {
                        Log.e("TAG_Wartune", "openPersonalCenter code=" + carErrorCode + "--msg=" + errorMsg);
                    }
                });
            }
        });
    }

    /**
     * 登出游戏
     **/
    public static void logout() {
        // Logout runs on the UI thread. Any outcome is reported through SDK callbacks registered
        // elsewhere, not by this method.
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("TAG_Wartune", "开始登出");
                MelteviaSDK.logout(mMainActivity);
            }
        });
    }

    /**
     * 切换账号
     */
    public static void switchAccount() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("TAG_Wartune", "开始切换账号");
                MelteviaSDK.switchAccount(mMainActivity);
            }
        });
    }

    /**
     * 查询绑定信息
     **/
    public static void checkBindState() {
        // Called on the caller's thread. On success the bind list is serialized with Gson and sent
        // to the script under the name "checkBindState". On failure the script gets no reply at
        // all, only a log line.
        MelteviaSDK.checkBindState(mMainActivity, new GameCheckBindCallBack() {
            @Override
            public void checkBindSuccess(List<BindInfoResult> results) {
                Gson gson = new Gson();
                String outputString = gson.toJson(results);
                Log.i("TAG_Wartune", "绑定信息查询成功：" + outputString);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "checkBindState", outputString);
            }

            @Override
            public void checkBindFail(int code, String errorMsg) {
                Log.i("TAG_Wartune", "绑定信息查询失败：code=" + code + ",message=" + errorMsg);
            }
        });
    }

    /**
     * 绑定账号
     **/
    public static void bindAccount(double type) {
        Log.i("TAG_Wartune", "开始绑定账号！");
        // type is truncated to int. The script receives 1 under "bindAccount" on success and 0 on
        // failure, so each bind attempt produces exactly one reply whichever way it ends.
        MelteviaSDK.bindAccount(mMainActivity, (int) type, new GameBindCallBack() {
            @Override
            public void bindSuccess(BindInfoResult result) {
                Log.i("TAG_Wartune", "绑定成功：" + result);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "bindAccount", 1);
            }

            @Override
            public void bindFail(int account_type, int code, String errorMsg) {
                Log.i("TAG_Wartune", "绑定失败：code=" + code + ",message=" + errorMsg);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "bindAccount", 0);
            }
        });
    }


    /**
     * Delegates to GameApplication with the login type truncated, so 1.9 becomes 1.
     */
    public static void showLogin(double type) {
        GameApplication.showLogin(mMainActivity, (int) type);
    }

    public static void autoLogin() {
        // Clears the cached login first, so any nativeCallJs before the silent login completes
        // sends the -1 placeholder rather than the old account.
        MainActivity.loginResult = null;
        mMainActivity.silentLogin();
    }

    /**
     * Wraps a VIEW intent in a chooser with an empty title, so the user picks the app that opens
     * the URL. Uri.parse does not validate the string.
     */
    public static void openURL(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        mMainActivity.startActivity(Intent.createChooser(intent, ""));
    }

    public static void openQQService(String consumerQQ) {
        // Opens the chat deep link only when the client package is installed; otherwise a
        // localized not-installed message is shown through the script.
        if (isQQClientAvailable(mMainActivity)) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + consumerQQ + "&version=1";
            mMainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } else {
            callJS_showMsg(mMainActivity.getString(R.string.qq_not_installed));
        }
    }

    /**
     * Scans every installed package with a linear search for one exact package name, and returns
     * true at the first match. A null package list counts as not installed.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Opens the system picker for images from external storage. The chosen image arrives in the
     * activity's onActivityResult with request code 2.
     */
    public static void requestPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // 设置选择类型为图片类型
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mMainActivity.startActivityForResult(intent, 2);
    }

    public static void requestSetting() {
        // Opens the airplane-mode settings screen.
        Intent intent=new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        mMainActivity.startActivity(intent);
    }

    //type eg:android.permission.READ_EXTERNAL_STORAGE
    public static int checkPermission(final String type, boolean tipsAuth) {
        int hasPermission = 0;
        if (type.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            hasPermission = mMainActivity.easyPermission.hasPermission(permissions) ? 1 : 0;
        } else {
            hasPermission = mMainActivity.easyPermission.hasPermission(type) ? 1 : 0;
        }
        if (hasPermission == 0 && tipsAuth) {
            // The alert message starts as null. Only the storage, phone-state and audio
            // permissions get a specific message; any other type keeps the title with no message.
            final PermissionAlertInfo alertInfo = new PermissionAlertInfo(mMainActivity.getString(R.string.permission_alert_title), null);
            switch (type){
                case "android.permission.READ_EXTERNAL_STORAGE":
                    alertInfo.setAlertMessage(mMainActivity.getString(R.string.permission_storage_message));
                    break;
                case "android.permission.READ_PHONE_STATE":
                    alertInfo.setAlertMessage(mMainActivity.getString(R.string.permission_phone_message));
                    break;
                case "android.permission.RECORD_AUDIO":
                    alertInfo.setAlertMessage(mMainActivity.getString(R.string.permission_audio_message));
                    break;
            }
            mMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Storage is requested as the read and write pair, matching the pair checked
                    // above. setAutoOpenAppDetails lets the library send the user to app settings.
                    if (type.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        mMainActivity.easyPermission.mAlertInfo(alertInfo)
                                .setAutoOpenAppDetails(true)
                                .requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        mMainActivity.easyPermission.mAlertInfo(alertInfo)
                                .setAutoOpenAppDetails(true)
                                .requestPermission(type);
                    }
                }
            });
        }
        return hasPermission;
    }

    /**
     * Formats epoch milliseconds in the given zone as yyyy-MM-dd HH:mm:ss. Example: 0 with "UTC"
     * gives "1970-01-01 00:00:00", and with "Asia/Shanghai" gives "1970-01-01 08:00:00". An
     * unknown zone id throws DateTimeException, and a null timestamp throws NullPointerException
     * on unboxing.
     */
    public static String convertTimestampToTimeZone(Long timestamp, String zoneId) {
        Instant instant = Instant.ofEpochMilli(timestamp);
        ZonedDateTime zonedDateTime = instant.atZone(ZoneId.of(zoneId));
        return zonedDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public static void openCustomerService(String paramsJson) {
        // The JSON is parsed into the SDK's parameter bean. The callback result is only logged.
        MelteviaSDK.openCustomerService(mMainActivity, CustomerServiceParam.parse(paramsJson), new OpenCustomerServiceCallback() {
            @Override
            public void openCustomerServiceBack(int type, int errorCode, String errorMsg) {
                Log.i("TAG_Wartune", "openCustomerService -- type=" + type + "--errorCode=" + errorCode + "--errorMsg=" + errorMsg);
            }
        });
    }

    /**
     * 游戏商店评论
     */
    public static void openEvaluationSystem(String params) {
        Log.i("TAG_Wartune","打开商店评分:"+ params);
        // The params string is passed to the SDK as is. The result is only logged and is not sent
        // to the script.
        MelteviaSDK.openEvaluationSystem(mMainActivity, params, new OpenEvaluationSystemCallback() {
            @Override
            public void openEvaluationSystemBack(int errorCode, String errorMsg) {
                Log.i("TAG_Wartune", "打开商店评分返回-----openEvaluationSystem --errorCode=" + errorCode + "--errorMsg=" + errorMsg);
            }
        });
    }

    /**
     * Decodes a base64 image, saves it as a JPEG at quality 60 under DCIM/sqh5, asks the media
     * scanner to index it, and optionally shares it. If decoding yields no bitmap, or the write
     * fails, the method stops silently, so the script gets no saveScreenshot reply in those cases.
     */
    public static void saveScreenshot(final String base64Data, final String fileName, double autoShare, final double shareCode, final String title, final String desc) {
        //保存到本地
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //将base64字符串解码成byte[]
                byte[] bytes = Base64.decode(base64Data.split(",")[1], Base64.DEFAULT);
                //生成Bitmap
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    String finalPhotoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "//sqh5//";
                    File parent = new File(finalPhotoPath);
                    if (!parent.exists() && !parent.isDirectory()) {
                        parent.mkdirs();
                    }
                    File file = new File(finalPhotoPath + fileName);
                    // Rejects names that resolve outside the target folder. Example: fileName
                    // "../a.jpg" resolves to DCIM/a.jpg, which is not under DCIM/sqh5/, so nothing
                    // is written.
                    if (!isInsideDir(parent, file)) {
                        Log.e("TAG_Wartune", "截图文件名无效, fileName:" + fileName);
                        return;
                    }
                    // An existing file with the same name is deleted first, so the new screenshot
                    // replaces it.
                    if (file.exists()) {//如果文件存在删除文件
                        file.delete();
                    }

                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                        fos.flush();
                        fos.close();
                        //获取相册通知相册更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The scanner broadcast is sent only for a file that exists and is
                        // non-empty.
                        if (file.exists() && file.length() > 0) {
                            intent.setData(Uri.fromFile(file));
                            mMainActivity.sendBroadcast(intent);
                        }
                        Log.i("TAG_Wartune", "截图已经保存, path:" + file.getAbsolutePath());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Sharing happens only after a successful save and only when autoShare is
                    // exactly 1.
                    if (autoShare == 1) {
                        sharePhoto(shareCode, title, desc, file.getAbsolutePath());
                    }
                }
            }
        });
    }

    /**
     * Shares a local image through the SDK. Success sends 1 and failure sends 0 back under the
     * name "saveScreenshot", so the script's screenshot call gets its reply from here. The
     * onShare* overrides do nothing.
     */
    public static void sharePhoto(double shareCode, String title, String desc, String photoPath) {
        SocialParams socialParams = new SocialParams();
        socialParams.setCode((int) shareCode);
        socialParams.setTitle(title);
        socialParams.setDesc(desc);
        socialParams.setPhotoPath(photoPath);
        Log.i("TAG_Wartune", "开始分享！ params:" + socialParams);
        MelteviaSDK.socialPlugin(mMainActivity, socialParams, new SocialCallBack() {
            public void socialSuccess(int code) {
                Log.i("TAG_Wartune", "分享成功！ code:" + code);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "saveScreenshot", 1);
            }

            public void socialFail(int errorCode, String errorMsg) {
                Log.i("TAG_Wartune", "分享失败！ errorCode:" + errorCode + " errorMsg:" + errorMsg);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "saveScreenshot", 0);
            }

            @Override
            public void onShareStart(String s) {

            }

            @Override
            public void onShareSuccess(String s) {

            }

            @Override
            public void onShareFail(int i, String s) {

            }

            @Override
            public void onShareCancel(String s) {

            }
        });
    }

    /**
     * Shares a link. Both outcomes are only logged, so the script gets no callback from this
     * method.
     */
    public static void shareURL(double code, String title, String desc, String url) {
        SocialParams socialParams = new SocialParams();
        socialParams.setCode((int) code);
        socialParams.setTitle(title);
        socialParams.setDesc(desc);
        socialParams.setUrl(url);
        Log.i("TAG_Wartune", "开始分享链接！ url:" + url);
        MelteviaSDK.socialPlugin(mMainActivity, socialParams, new SocialCallBack() {
            public void socialSuccess(int code) {
                Log.i("TAG_Wartune", "分享链接成功！ code:" + code);
            }

            public void socialFail(int errorCode, String errorMsg) {
                Log.i("TAG_Wartune", "分享链接失败！ errorCode:" + errorCode + " errorMsg:" + errorMsg);
            }

            @Override
            public void onShareStart(String s) {

            }

            @Override
            public void onShareSuccess(String s) {

            }

            @Override
            public void onShareFail(int i, String s) {

            }

            @Override
            public void onShareCancel(String s) {

            }
        });
    }

    /**
     * 分享功能
     **/
    public static void socialPlugin(String json) {
        // The JSON is parsed into a SocialParams bean. As with shareURL, results are only logged
        // and nothing is sent back to the script.
        MelteviaSDK.socialPlugin(mMainActivity, (SocialParams) SocialParams.parse(json), new SocialCallBack() {
            public void socialSuccess(int code) {
                Log.i("TAG_Wartune", "分享成功！ code:" + code);
            }

            public void socialFail(int errorCode, String errorMsg) {
                Log.i("TAG_Wartune", "分享失败！ errorCode:" + errorCode + " errorMsg:" + errorMsg);
            }

            @Override
            public void onShareStart(String s) {

            }

            @Override
            public void onShareSuccess(String s) {

            }

            @Override
            public void onShareFail(int i, String s) {

            }

            @Override
            public void onShareCancel(String s) {

            }
        });
    }

    public static void registerPush(String json) {
        // Only failure has a handler, and it just logs.
        MelteviaSDK.registerPush(mMainActivity, json,    new RegisterPushCallBack() {
            @Override
            public void onFail(int code, String message) {
                Log.i("TAG_Wartune", "注册失败！");
            }
        });
    }

    /**
     * Returns the SDK configuration as JSON text synchronously on the caller's thread.
     */
    public static String getConfigData(){
      return  MelteviaSDK.getConfigData().toJsonString();
    }

    /**
     * 支付功能
     */
    @JavascriptInterface
    public static void pay(
            double payWay,
            String orderId,
            String productId,
            String channelProductId,
            String productName,
            String productDesc,
            String money,
            double showCoin,
            String gameExInfo,
            double count,
            String coinType,
            String virtualCoinType,
            String oExInfo,
            String serverId,
            String platformServerId,
            String serverName,
            String roleId,
            String roleName,
            String roleLevel,
            double vipLevel,
            String rExInfo
    ) {
        // Copies the script's flat arguments into PayParams, with the role fields in a nested
        // RoleParams. Doubles are truncated, so a count of 2.9 becomes 2.
        PayParams params = new PayParams();
        params.setPayWay((int) payWay);
        params.setOrderId(orderId);
        params.setProductId(productId);
        params.setChannelProductId(channelProductId);
        params.setProductName(productName);
        params.setProductDesc(productDesc);
        params.setMoney(money);
        params.setShowCoin((int) showCoin);
        params.setGameExInfo(gameExInfo);
        params.setCount((int) count);
        params.setCoinType(coinType);
        params.setVirtualCoinType(virtualCoinType);
        params.setoExInfo(oExInfo);
        RoleParams roleParams = new RoleParams();
        roleParams.setServerId(serverId);
        roleParams.setPlatformServerId(platformServerId);
        roleParams.setServerName(serverName);
        roleParams.setRoleId(roleId);
        roleParams.setRoleName(roleName);
        roleParams.setRoleLevel(roleLevel);
        roleParams.setVipLevel((int) vipLevel);
        roleParams.setrExInfo(rExInfo);
        params.setRoleParams(roleParams);
        Log.i("TAG_Wartune", "拉起支付！type: " + payWay + " orderId:" + orderId + "  productId:" + productId + " channelProductId:" + channelProductId);
        // Each handled outcome reaches the script through callJS_onPayResult: 1 for success, 0 for
        // cancel with a message, and -1 for failure. The no-argument payCancel sends nothing.
        MelteviaSDK.pay(mMainActivity, params, new GamePayCallBack() {
            @Override
            public void paySuccess(String msg) {
                Log.i("TAG_Wartune", "支付成功！");
                callJS_onPayResult(1);
            }

            @Override
            public void payCancel(String msg) {
                Log.i("TAG_Wartune", "支付取消！");
                callJS_onPayResult(0);
            }

            @Override
            public void payCancel() {

            }

            @Override
            public void payFail(int areaCode, int errorCode, String msg, String orderId) {
                Log.i("TAG_Wartune", "支付失败！type: " + areaCode + " errorCode:" + errorCode + "  errorMsg:" + msg + " orderId:" + orderId);
                callJS_onPayResult(-1);
            }

        });
        // Logged as soon as MelteviaSDK.pay returns, before any result callback.
        Log.i("TAG_Wartune", "调用支付完成，等待返回......   type: " + payWay + " orderId:" + orderId + "  productId:" + productId + " channelProductId:" + channelProductId);
    }

    public static void callJS_onPayResult(final int type) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // type is an int, so it is spliced in as a bare number: 1, 0 or -1 from pay.
                ConchJNI.RunJS("NativeChannel.onPayResult(" + type + ")");
            }
        });
    }

    /**
     * 语音登录
     **/
    public static void voiceLogin(String userId, String password, String token) {
        Log.i("TAG_Wartune", "准备开始语音登录！！ userId：" + userId);
        // Credentials are forwarded to the SDK as given; only userId is logged.
        MelteviaSDK.voiceLogin(userId, password, token);
    }

    /**
     * 语音登出
     **/
    public static void voiceLogout() {
        Log.i("TAG_Wartune", "语音登出！");
        MelteviaSDK.voiceLogout();
    }

    /**
     * 加入房间
     **/
    public static void joinChatRoom(String chatRoomId) {
        Log.i("TAG_Wartune", "准备加入聊天室！  chatRoomId：" + chatRoomId);
        MelteviaSDK.joinChatRoom(chatRoomId);
    }

    /**
     * 开始录音
     **/
    public static void startRecordAudioMessage(String recvId, double Type, String extraText) {
        Log.i("TAG_Wartune", "开始录音！  recvId：" + recvId + "  chatType:" + Type + "  extraText:" + extraText);
        // Type is truncated to int. The last two flags are passed as fixed values.
        MelteviaSDK.startRecordAudioMessage(recvId, (int) Type, extraText, true, false);
    }

    /**
     * 停止录音并发送
     **/
    public static void stopAndSendAudioMessage() {
        Log.i("TAG_Wartune", "停止录音并发送！");
        MelteviaSDK.stopAndSendAudioMessage();
    }

    /**
     * Builds the target path road7voice/road7_<fileName>.wav under the app cache, checks it, and
     * then starts the SDK download on the UI thread. Example: fileName "abc" gives
     * road7voice/road7_abc.wav, while "x/../../y" resolves to the cache root and is rejected.
     */
    public static void downloadVoice(final String msgId, final String fileName) {
        File cacheDir = new File(mMainActivity.getCacheDir(), "road7voice");
        if (!cacheDir.exists()) {
            // mkdir creates only the last folder level; the app cache directory itself is the
            // parent.
            cacheDir.mkdir();
        }
        File voiceFile = new File(cacheDir, "road7_" + fileName + ".wav");
        if (!isInsideDir(cacheDir, voiceFile)) {
            Log.e("TAG_Wartune", "语音文件名无效, fileName:" + fileName);
            return;
        }
        final String savePath = voiceFile.getAbsolutePath();
        Log.i("TAG_Wartune", "开始下载语音！  msgId：" + msgId + "  savePath:" + savePath);
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // msgId must be a decimal number; otherwise Long.parseLong throws
                // NumberFormatException inside the UI-thread runnable.
                MelteviaSDK.downloadVoice(Long.parseLong(msgId), savePath);
            }
        });
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. A separator is
     * appended to the base so that a sibling folder sharing a prefix fails. Example: base
     * /c/road7voice does not accept /c/road7voice2/x. The folder itself is also not counted as
     * inside it, and any IOException returns false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static void startPlayAudio(String savePath) {
        Log.i("TAG_Wartune", "播放语音！  savePath:" + savePath);
        // savePath is passed unchanged, for example the path produced by downloadVoice.
        MelteviaSDK.startPlayAudio(savePath);
    }

    public static void stopPlayAudio() {
        Log.i("TAG_Wartune", "停止播放语音！");
        MelteviaSDK.stopPlayAudio();
    }

    /**
     * 离开房间
     **/
    public static void leaveChatRoom(String roomId) {
        Log.i("TAG_Wartune", "离开房间！  chatRoomId:" + roomId);
        MelteviaSDK.leaveChatRoom(roomId);
    }

    /**
     * 取消录音发送
     **/
    public static void cancelRecordAudio() {
        Log.i("TAG_Wartune", "取消发送语音！");
        MelteviaSDK.cancelRecordAudio();
    }

    /**
     * 显示与隐藏渠道悬浮图标
     **/
    public static void setFloatVisible(boolean isVisible) {
        Log.i("TAG_Wartune", "显示与隐藏渠道悬浮图标！  isVisible:" + isVisible);
        MelteviaSDK.setFloatVisible(isVisible);
    }

    /**
     * Puts plain text on the clipboard under the label "Label". Any failure is printed and
     * swallowed, and the script gets no result.
     */
    public static void copyStr(String str) {
        ClipboardManager cm;
        try {
            cm = (ClipboardManager) mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            //设置label=Label
            ClipData mClipData = ClipData.newPlainText("Label", str);
            cm.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The splash methods below all post to the main handler because they change the dialog's
     * views.
     */
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    public static void setFontColor(final String s) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // s must be a format Color.parseColor accepts, such as "#RRGGBB", "#AARRGGBB" or a
                // named color like "red". Otherwise it throws IllegalArgumentException inside the
                // posted runnable.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(s));
            }
        });
    }

    public static void setTips(final JSONArray tipsArray) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies the JSON array into a String[] before handing it to the splash. If
                    // reading an element fails, the tips are left unchanged and the error is
                    // printed.
                    String[] tips = new String[tipsArray.length()];
                    for (int i = 0; i < tipsArray.length(); i++) {
                        tips[i] = tipsArray.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String s) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(s));
            }
        });
    }

    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Truncates the percentage, so 45.7 becomes 45.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    public static void showTextInfo(final boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }

    /**
     * Clears the load-finished and game-entered flags so that the startup flow, including
     * LayaLoadFinish, can run again. Then, after 200 ms on a one-shot Timer thread, it calls
     * game_plugin_onUrlBack. The task cancels its own Timer so that the thread ends after this
     * single run.
     */
    public static void reload() {
        MainActivity.layaLoadFinished = false;
        MainActivity.mSplashDialog.gameEnterOver = false;
        final Timer mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mTimer.cancel();
                LayaConch5.GetInstance().game_plugin_onUrlBack();
            }
        };
        mTimer.schedule(task, 200);
    }

    /**
     * On the main thread, finishes the activity, starts the package's launch intent with
     * CLEAR_TOP, and then kills the current process. The new activity therefore starts in a fresh
     * process.
     */
    public static void relaunch() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.finish();
                Intent mStartActivity = mMainActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(mMainActivity.getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mMainActivity.startActivity(mStartActivity);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    public static void showNetworkAlert(String alertTips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog cannot be cancelled, so it can only be left through one of its two
                // buttons. An empty alertTips falls back to the localized network-problem text.
                AlertDialog.Builder builder = new AlertDialog.Builder(mMainActivity);
                builder.setTitle(mMainActivity.getString(com.renlara.sqh5.R.string.alert_dialog_title))
                        .setMessage(!alertTips.equals("") ? alertTips : mMainActivity.getString(com.renlara.sqh5.R.string.network_has_problem))
                        .setPositiveButton(mMainActivity.getString(com.renlara.sqh5.R.string.retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Log.i("TAG_Wartune", "强制关闭启动画面");
                                // Retry replaces the splash with a new SplashDialog, shows it, and
                                // then calls reload, which clears the flags that the new splash
                                // and load flow depend on.
                                MainActivity.mSplashDialog.dismiss();
                                MainActivity.mSplashDialog = new SplashDialog(mMainActivity);
                                MainActivity.mSplashDialog.showSplash();
                                reload();
                            }
                        }).setCancelable(false);
                builder.setNegativeButton(mMainActivity.getString(R.string.network_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens airplane-mode settings and then exits the process immediately.
                        requestSetting();
                        System.exit(0);
                    }
                });
                builder.create().show();
            }
        });

    }

    public static void nativeLog(String key, String value) {
        // Writes script-side logs under a separate tag from the native ones.
        Log.i("TAG_H5", "🍏" + key + "  " + value);
    }

    /**
     * Adds a key/value pair to crash reports through reflection: it finds CrashReport.putUserData
     * by name and invokes it statically. A missing buglyAppId raises NullPointerException on
     * purpose, so it takes the same catch path as a missing class or method, and every failure is
     * only logged.
     */
    public static void pushUserData(String key, String value){
        try {
            Context context = Road7CommonLib.getContext();
            String buglyAppId = MelteviaSDK.getData(context).getValue("buglyAppId");
            if (TextUtils.isEmpty(buglyAppId)){
                throw new NullPointerException("buglyAppId 未配置!");
            }
            Class<?> cls = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            Method method = cls.getMethod("putUserData", Context.class, String.class, String.class);
            method.invoke(null, context, key, value);
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    public static void uploadLog(String message) {
    }
}
