package com.meltevia.integrate.reshotfix;

import android.text.TextUtils;

import com.renlara.sdk.common.util.LogUtils;

/**
 * Keeps where the game's hot-fixed resources are published: the CDN host and the md5 of its host
 * info file. Without a CDN host there is no hot fix.
 */
public class ResHotfixManager {
    private static ResHotfixManager instance;
    private String appId;
    private String cdnHost;
    private String fileMd5;

    private ResHotfixManager() {
    }

    public static ResHotfixManager getInstance() {
        if (instance == null) {
            instance = new ResHotfixManager();
        }
        return instance;
    }

    public void init(String appId, String cdnHost, String fileMd5) {
        if (TextUtils.isEmpty(cdnHost)) {
            LogUtils.d("res hotfix: no CDNHostPath, skipped");
            return;
        }
        this.appId = appId;
        this.cdnHost = cdnHost;
        this.fileMd5 = fileMd5;
        LogUtils.d("res hotfix: appId " + this.appId + ", host " + this.cdnHost + ", md5 " + this.fileMd5);
    }
}
