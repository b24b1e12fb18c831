/*
 * Pairs an event name with a parameter Bundle that the constructor stamps with the app's
 * identifiers and two fixed status flags.
 */
package com.renlara.plugin.analysis.bean;

import android.os.Bundle;

import java.io.Serializable;

public class AdEventEntity implements Serializable {
    public String eventName;
    public Bundle params;

    public AdEventEntity(String eventName, AppInfo appInfo, Bundle params) {
        this.eventName = eventName;
        this.params = convert(appInfo, params);
    }

    /**
     * Writes into the caller's Bundle when one is given, overwriting any appId, packageId, status
     * or isSuccess keys. A null Bundle is replaced by a new one, and a null appInfo throws.
     */
    private Bundle convert(AppInfo appInfo, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }
        params.putString("appId", appInfo.getAppId());
        params.putString("packageId", appInfo.getPackageId());
        params.putString("status", "1");
        params.putString("isSuccess", "1");

        return params;
    }
}
