/*
 * Attaches user and role details to Firebase Crashlytics reports. The class keeps no state of its
 * own, and both setters fetch the Crashlytics instance on each call.
 */
package com.renlara.internal.plugins;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.meltevia.integrate.bean.RoleParams;

import org.apache.http.util.TextUtils;

public class FirebaseCrashlyticsPlugin {
    //单例
    private static volatile FirebaseCrashlyticsPlugin instance = null;

    private FirebaseCrashlyticsPlugin() {

    }

    public static FirebaseCrashlyticsPlugin getInstance() {
        if (instance == null) {
            synchronized (AnalysisPlugin.class) {
                if (instance == null) {
                    instance = new FirebaseCrashlyticsPlugin();
                }
            }
        }
        return instance;
    }

    public void setUserId(String userId) {
        // A null or empty id is ignored, so any id set earlier stays in place.
        if (TextUtils.isEmpty(userId)) return;
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }

    /**
     * Six role fields are sent as one batch of string keys; each call replaces the earlier values
     * of those keys.
     */
    public void setCustomKeys(RoleParams params) {
        CustomKeysAndValues customKeysAndValues = new CustomKeysAndValues.Builder()
                .putString("serverId", params.getServerId())
                .putString("serverName", params.getServerName())
                .putString("roleId", params.getRoleId())
                .putString("roleName", params.getRoleName())
                .putString("roleLevel", params.getRoleLevel())
                .putString("rExInfo", params.getrExInfo())
                .build();
        FirebaseCrashlytics.getInstance().setCustomKeys(customKeysAndValues);
    }
}
