/*
 * Serializable bundle of startup settings: app credentials, package id, debug and landscape
 * switches, privacy options and game URLs.
 */
package com.renlara.sdk.overseas.init.entity;

import java.io.Serializable;

public class InitializeEntity implements Serializable {
    public int appId;
    public String appKey;
    public String encryptKey;
    public int packageId;
    public boolean isDebug;
    public boolean landscape;
    public String privacyHost;
    public String privacyLanguageTag;
    /**
     * Both privacy switches default to false.
     */
    public boolean isCustomPrivacy = false;
    public String gameUrl;
    public String alternateGameUrl = "";//备用地址
    public boolean isSkipPrivacy = false;
}
