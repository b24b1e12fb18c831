/*
 * Wraps a network-analysis client behind a singleton. init hands the app key and secret to the
 * client. setCustomData adds probe IPs and fixed report fields. register starts the client with a
 * listener, and destroy unregisters it and tears it down. The key and secret are kept in fields so
 * that register can re-run init after a failed registration. The Context given to the first
 * getInstance call is used for every init; contexts passed to later calls are ignored.
 */
package com.renlara.netcheck;

import android.content.Context;
import android.util.Log;

import com.selvalio.library.netanalysis.UmqaClient;
import com.selvalio.library.netanalysis.callback.OnSdkListener;
import com.selvalio.library.netanalysis.exception.UCParamVerifyException;
import com.selvalio.library.netanalysis.module.UCNetworkInfo;
import com.selvalio.library.netanalysis.module.UCSdkStatus;
import com.selvalio.library.netanalysis.module.UserDefinedData;
import com.selvalio.library.netanalysis.utils.UCConfig;

import java.util.List;
import java.util.Map;

public class NetCheckManager {

    private static NetCheckManager instance;
    private Context context;
    private String appKey;
    private String appSecret;

    private NetCheckManager(Context context) {
        this.context = context;
    }

    public static NetCheckManager getInstance(Context context) {
        if (null == instance) {
            instance = new NetCheckManager(context);
        }

        return instance;
    }

    /**
     * Returns only the outcome of the first client init, so the caller gets false even when the
     * retry below succeeds. An IllegalArgumentException from the client is printed and also gives
     * false.
     */
    public boolean init(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        boolean initSucc = false;
        try {
            Log.d("-->", appKey);
            initSucc = UmqaClient.init(context, appKey, appSecret);
            if (!initSucc) {
                destroy();
                // retry once; the result of the retry is not reported
                UmqaClient.init(context, appKey, appSecret);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return initSucc;
    }

    /**
     * Either argument may be null. A null or empty IP list is skipped, and a null map ends the
     * method before any user-defined data is built. If create rejects the map with
     * UCParamVerifyException, the error is printed and no data is set.
     */
    public void setCustomData(List<String> customIps, Map<String, String> customMap) {
        if (customIps != null && customIps.size() > 0) {
            //如果需要自定义探测IP，可以参考下面代码.
            UmqaClient.setCustomIps(customIps);
        }

        if (customMap == null) {
            return;
        }

        //如果需要为每次上报都加上固定的键值，可以参考下面代码
        UserDefinedData.Builder builder = new UserDefinedData.Builder(customMap);
        try {
            UserDefinedData userDefinedData = builder.create();
            UmqaClient.setUserDefinedData(userDefinedData);
        } catch (UCParamVerifyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Call init first: on a failed registration this re-runs init with the stored key and secret,
     * which are null until init has set them. When that init succeeds, register calls itself
     * again. The cycle ends only when register succeeds or init returns false.
     */
    public void register() {
        UCConfig.LogLevel logLevel = UCConfig.LogLevel.RELEASE;
        //覆盖安装卸载重装后是否重置上次的ip列表
        boolean isReset = true;
        UCConfig config = new UCConfig(logLevel, isReset);
        //开启监听回调接口
        boolean isSucc = UmqaClient.register(new OnSdkListener() {
            @Override
            public void onRegister(UCSdkStatus ucSdkStatus) {
            }

            @Override
            public void onNetworkStatusChanged(UCNetworkInfo ucNetworkInfo) {
            }
        }, config);
        if (!isSucc) {
            if (init(appKey, appSecret)) {
                register();
            }
        }
    }

    /**
     * Unregisters before destroying the client. init also calls this before its retry, so a failed
     * first init starts again from a torn-down client.
     */
    public void destroy() {
        UmqaClient.unregister();
        UmqaClient.destroy();
    }
}
