/*
 * Immutable pair of an app id and a package id, fixed at construction and read through getters.
 */
package com.renlara.plugin.analysis.bean;

import java.io.Serializable;

public class AppInfo implements Serializable{
    private final String appId;
    private final String packageId;

    public AppInfo(String appId, String packageId) {
        this.appId = appId;
        this.packageId = packageId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageId() {
        return packageId;
    }
}
