/*
 * Holds the analytics state that RDataLogAnalytics writes and event builders read, as one shared
 * instance. The setters are package-private, so only classes in this package change it.
 */
package com.renlara.sdk.data;

import com.renlara.sdk.data.config.RDataConfig;
import com.renlara.sdk.data.interfaces.IRoleInfo;
import com.renlara.sdk.data.interfaces.IUserInfo;

/**
 * What analytics currently knows: its config, the player and the role.
 */
public class RDataLogInstance {

    private static final RDataLogInstance INSTANCE = new RDataLogInstance();

    /**
     * Volatile fields give readers on other threads the latest value without locking; each is null
     * until set.
     */
    private volatile RDataConfig config;
    private volatile IUserInfo iUserInfo;
    private volatile IRoleInfo iRoleInfo;

    public static RDataLogInstance getInstance() {
        return INSTANCE;
    }

    public RDataConfig getConfig() {
        return config;
    }

    void setConfig(RDataConfig config) {
        this.config = config;
    }

    /**
     * Returns null until a config is set.
     */
    public String getProject() {
        return config == null ? null : config.getProject();
    }

    public IUserInfo getiUserInfo() {
        return iUserInfo;
    }

    void setiUserInfo(IUserInfo iUserInfo) {
        this.iUserInfo = iUserInfo;
    }

    public IRoleInfo getiRoleInfo() {
        return iRoleInfo;
    }

    void setiRoleInfo(IRoleInfo iRoleInfo) {
        this.iRoleInfo = iRoleInfo;
    }
}
