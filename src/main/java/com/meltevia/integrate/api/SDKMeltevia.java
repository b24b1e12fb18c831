package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.component.PocketUserComponent;
import com.renlara.sdk.common.network.ThreadManager;

/**
 * Holds the game's current activity and the SDK settings in use: the app's config, merged with the
 * server's config once the aggregation layer's init succeeds.
 */
public class SDKMeltevia {
    private static SDKMeltevia instance;
    private Activity context;
    private SDKConfigData sdkParams = new SDKConfigData();

    private SDKMeltevia() {
    }

    public static SDKMeltevia getInstance() {
        if (instance == null) {
            instance = new SDKMeltevia();
        }
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public SDKConfigData getSDKParams() {
        return sdkParams;
    }

    public void setSDKParams(SDKConfigData sdkParams) {
        this.sdkParams = sdkParams;
    }

    /**
     * "1" in isAbstractFirst runs the aggregation layer's init before the channel's.
     */
    public boolean isAbstractFirst() {
        return "1".equals(sdkParams.getValue("isAbstractFirst"));
    }

    public void exit(Activity activity) {
        PocketUserComponent.getInstance().exit(activity);
    }

    public void runOnUIThread(Runnable runnable) {
        ThreadManager.getInstance().runOnUIThread(runnable);
    }
}
