/*
 * Runs the init request and turns its answer into SDK configuration. absInit resets the retry
 * count and starts connectNet. A reply is decrypted when an encryptKey is configured and then
 * parsed; on code 200 the server config is merged into the SDKConfigData held from SDKMeltevia.
 * Network failures are retried, possibly after switching to an alternate URL on a DNS error, while
 * decrypt, parse and non-200 errors end at once. Every outcome goes to the single callBack, which
 * starts resource hotfix and then either hands over to PocketUserComponent or reports init to the
 * game.
 */
package com.meltevia.integrate.helper;

import android.text.TextUtils;

import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.InitParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.network.request.AbsInitRequest;
import com.meltevia.integrate.plugins.DataLogPlugin;
import com.meltevia.integrate.reshotfix.ResHotfixManager;
import com.meltevia.integrate.util.RSACoder;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.config.Constants;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class InitHelper {

    /**
     * Counts retries, not attempts: with 10, a failing init sends 11 requests before reporting
     * failure.
     */
    private static final int MAX_TIMES = 10;
    private static InitHelper instance;
    private final SDKConfigData configData;
    private final RequestCallBack<Void> callBack;
    private InitParams initParams;
    private int count = 0;
    /**
     * Never reset, so the switch to the alternate URL happens at most once for this helper, across
     * all absInit calls.
     */
    private boolean mEnableAlternateIP = false;

    private InitHelper() {
        this.callBack = new RequestCallBack<Void>() {
            @Override
            public void onSuccess(Void data) {
                LogUtils.d("====聚合层初始化成功====");
                // Hotfix starts on both outcomes; on success it reads the merged config, on
                // failure configData without this run's server values.
                resHotfix();
                AbsProcessEventHelper.trackProcessEvent(18000, Constants.getSuccessExtraMap());
                // On this branch the game's init callback is not called here; init continues in
                // PocketUserComponent with the merged configData.
                if (SDKMeltevia.getInstance().isAbstractFirst()) {
                    AbsProcessEventHelper.trackProcessEvent(11000);
                    PocketUserComponent.getInstance().init(SDKMeltevia.getInstance().getContext(), configData);
                } else {
                    GameCallBackHelper.initSuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils.d("====聚合层初始化失败====:" + code + "," + message);
                resHotfix();
                AbsProcessEventHelper.trackProcessEvent(18000, Constants.getFailExtraMap(code, message));
                GameCallBackHelper.initFail(code, message);
            }
        };

        // Captured once; the callback above reads it only when invoked, after this assignment.
        configData = SDKMeltevia.getInstance().getSDKParams();
    }

    public static InitHelper getInstance() {
        if (instance == null) {
            instance = new InitHelper();
        }
        return instance;
    }

    public InitParams getInitParams() {
        return initParams;
    }

    /**
     * 聚合层初始化接口
     *
     * @param initParams initParams
     */
    public void absInit(InitParams initParams) {
        this.initParams = initParams;
        count = 0;
        AbsProcessEventHelper.trackProcessEvent(17000);

        connectNet(initParams);
    }

    private void connectNet(final InitParams initParams) {
        new AbsInitRequest(initParams).enqueue(new RequestCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                String encryptKey = configData.getValue("encryptKey");
                String decryptedData;
                // Without an encryptKey the body is parsed as is; with one, a decrypt failure is
                // reported as 111101 straight away and is not retried.
                if (TextUtils.isEmpty(encryptKey)) {
                    decryptedData = data;
                } else {
                    try {
                        decryptedData = RSACoder.decrypt(data, encryptKey);
                    } catch (Exception exception) {
                        LogUtils.e("abstract init decrypt failed: " + exception.getMessage());
                        callBack.onFailure(111101, exception.toString());
                        return;
                    }
                }

                try {
                    LogUtils.d("response :" + decryptedData);
                    JSONObject jsonObject = new JSONObject(decryptedData);
                    int resultCode = jsonObject.getInt("code");
                    if (resultCode == 200) {
                        // optString gives an empty string for a missing key, which new JSONObject
                        // rejects; the catch below turns that into failure 111101.
                        JSONObject bodyObject = new JSONObject(jsonObject.optString("data"));
                        SDKConfigData sdkConfigData = SDKConfigData.parse(bodyObject.optString("configInfo"));

                        // Order matters: local channel and version values go into the server
                        // config first, so the merge copies them back over configData instead of
                        // server values replacing them.
                        updateSDKConfigDataWithLocal(sdkConfigData);
                        mergeSDKConfigData(sdkConfigData);

                        updateInvalidDeviceList(sdkConfigData.getValue("illegalDevices"));

                        SDKMeltevia.getInstance().setSDKParams(configData);
                        DataLogPlugin.getInstance().updateRDataConfig(configData);
                        callBack.onSuccess(null);
                    } else {
                        // A well-formed reply with any code but 200 fails with 111102 and the
                        // decrypted body as its message, without retry.
                        callBack.onFailure(111102, decryptedData);
                    }
                } catch (Exception e) {
                    callBack.onFailure(111101, e.toString());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The URL switch happens before the retry, so the retry already uses the alternate
                // address once it is enabled.
                if (hasAlternateIP()) {
                    enableAlternateIPIfNeed(message);
                }
                LogUtils.e("abstract init Fail msg:" + message);
                retryConnect(initParams, message);
            }
        });
    }

    private boolean hasAlternateIP() {
        String alternateIP = SDKMeltevia.getInstance().getSDKParams().getValue("abstractAlternateGameUrl");
        return !TextUtils.isEmpty(alternateIP);
    }

    private void enableAlternateIPIfNeed(String message) {
        if (mEnableAlternateIP) {
            return;
        }

        LogUtils.e("abstract init failed, " + message);

        // Only switch to the alternate URL when DNS resolution failed
        if (!message.contains("No address associated with hostname")) {
            return;
        }
        LogUtils.e("abstract init failed with DNS resolution");

        // Reads the params from SDKMeltevia afresh rather than the field captured in the
        // constructor.
        SDKConfigData configData = SDKMeltevia.getInstance().getSDKParams();
        String alternateIP = configData.getValue("abstractAlternateGameUrl");

        // connectNet is called again with this same initParams object, whose base URL now points
        // at the alternate address.
        configData.put("gameUrl", alternateIP);
        initParams.setBaseUrl(alternateIP);

        mEnableAlternateIP = true;
        LogUtils.e("****************** abstract enable alternate ip ******************");
    }

    private void retryConnect(final InitParams initParams, final String msg) {
        // Trace: the first failure sees count 0, sets it to 1 and sends a second request; the
        // eleventh sees 10, resets it and reports 111101 with that failure's message.
        if (count < MAX_TIMES) {
            count++;
            connectNet(initParams);
        } else {
            count = 0;
            callBack.onFailure(111101, msg);
        }
    }

    private void mergeSDKConfigData(SDKConfigData sdkConfigData) {
        // Server keys overwrite matching local ones; keys present only locally are kept.
        Set<Object> objects = sdkConfigData.keySet();
        for (Object object : objects) {
            configData.put(object.toString(), sdkConfigData.getValue(object.toString()));
        }
    }

    private void resHotfix() {
        String appId = configData.getValue("appId");
        String cdnHost = configData.getValue("CDNHostPath");
        String fileMd5 = configData.getValue("hostInfoFileMD5");
        ResHotfixManager.getInstance().init(appId, cdnHost, fileMd5);
    }

    private void updateInvalidDeviceList(String invalidDevices) {
        LogUtils.i("更新无效设备列表：" + invalidDevices);
        // Any non-empty value is applied. "a,b" gives [a, b], while a lone "a" gives [a].
        if (!TextUtils.isEmpty(invalidDevices)) {
            List<String> list = Arrays.asList(invalidDevices.split(","));
            DeviceUtils.updateInvalidDeviceList(list);
        }
    }

    private void updateSDKConfigDataWithLocal(SDKConfigData sdkConfigData) {
        // sourceId always comes from local config, even when empty there; the keys below come from
        // local config only when non-empty, otherwise any server value stays.
        sdkConfigData.put("sourceId", configData.getValue("sourceId"));

        String childChannelId = configData.getValue("childChannelId");
        if (!TextUtils.isEmpty(childChannelId)) {
            sdkConfigData.put("childChannelId", childChannelId);
        }

        String childChannelName = configData.getValue("childChannelName");
        if (!TextUtils.isEmpty(childChannelName)) {
            sdkConfigData.put("childChannelName", childChannelName);
        }

        String subChannelId = configData.getValue("subChannelId");
        if (!TextUtils.isEmpty(subChannelId)) {
            sdkConfigData.put("subChannelId", subChannelId);
        }

        String subChannelName = configData.getValue("subChannelName");
        if (!TextUtils.isEmpty(subChannelName)) {
            sdkConfigData.put("subChannelName", subChannelName);
        }

        String sdkAbstractVersion = configData.getValue("sdkAbstractVersion");
        if (!TextUtils.isEmpty(sdkAbstractVersion)) {
            sdkConfigData.put("sdkAbstractVersion", sdkAbstractVersion);
        }

        String sdkVersion = configData.getValue("sdkVersion");
        if (!TextUtils.isEmpty(sdkVersion)) {
            sdkConfigData.put("sdkVersion", sdkVersion);
        }

        String isGlobalSandBox = configData.getValue("isGlobalSandBox");
        if (!TextUtils.isEmpty(isGlobalSandBox)) {
            sdkConfigData.put("isGlobalSandBox", isGlobalSandBox);
        }
    }
}
