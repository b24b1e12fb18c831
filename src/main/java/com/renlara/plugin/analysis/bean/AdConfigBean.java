/*
 * Holds the per-channel setup values for one app: Google and Facebook identifiers, an Adjust token
 * and secret, an AppsFlyer key and a debug flag, next to the AppInfo given at construction. Each
 * value except appInfo is set through a setter after construction. Until then, each string stays
 * null and debug stays false, and no getter checks for unset values.
 */
package com.renlara.plugin.analysis.bean;

import java.io.Serializable;

public class AdConfigBean implements Serializable{
    private String googleId;
    private String facebookId;
    private boolean debug;
    /**
     * Final and assigned only by the constructor, so a bean keeps one AppInfo for its whole life.
     * A null passed in is stored as is.
     */
    private final AppInfo appInfo;
    private String adjustToken;
    private String adjustSecret;
    private String appsFlyerKey;

    public AdConfigBean(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) { this.facebookId = facebookId; }

    public void setGoogleId(String googleId) { this.googleId = googleId; }

    public String getGoogleId() {
        return googleId;
    }

    public String getAdjustToken() {
        return adjustToken;
    }

    public void setAdjustToken(String adjustToken) {
        this.adjustToken = adjustToken;
    }

    public String getAdjustSecret() {
        return adjustSecret;
    }

    public void setAdjustSecret(String adjustSecret) {
        this.adjustSecret = adjustSecret;
    }

    public String getAppsFlyerKey() {
        return appsFlyerKey;
    }

    public void setAppsFlyerKey(String appsFlyerKey) {
        this.appsFlyerKey = appsFlyerKey;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
