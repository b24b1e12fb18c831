/*
 * Forwards activities calls to the plugin that BaseComponent loads for type 12, held in a
 * singleton made on first use. init and onActivityResult do nothing when no plugin is present. The
 * two show calls instead log the call name with the not-supported message and return, so the game
 * gets no callback for them. Every method fetches the plugin through getPlugin, which looks it up
 * only on the first call.
 */
package com.meltevia.integrate.component;

import android.app.Activity;
import android.content.Intent;

import com.meltevia.integrate.adapter.PocketActivitiesAdapter;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.common.util.LogUtils;

/**
 * Hands the operation activities to the activities plugin (type 12).
 */
public class PocketActivitiesComponent extends BaseComponent<PocketActivitiesAdapter> {
    public static final int PLUGIN_TYPE = 12;
    private static PocketActivitiesComponent instance;

    private PocketActivitiesComponent() {
        super(PLUGIN_TYPE, PocketActivitiesAdapter.class);
    }

    public static PocketActivitiesComponent getInstance() {
        // Created lazily on the first getInstance call, with no locking.
        if (instance == null) {
            instance = new PocketActivitiesComponent();
        }
        return instance;
    }

    public void init(Activity activity, SDKConfigData configData) {
        // Init quietly skips a missing plugin, as an app without activities support is expected.
        PocketActivitiesAdapter activities = getPlugin();
        if (activities != null) {
            activities.initActivitiesSDK(activity, configData);
        }
    }

    public void showShareAndLikeActivities(Activity activity, LoginResult loginResult, RoleParams roleParams) {
        PocketActivitiesAdapter activities = getPlugin();
        if (activities == null) {
            LogUtils.e("showShareAndLikeActivities: " + notSupportMessage());
            return;
        }
        activities.showShareAndLikeActivities(activity, loginResult, roleParams);
    }

    public void showInvitationCodeActivities(Activity activity, LoginResult loginResult, RoleParams roleParams) {
        PocketActivitiesAdapter activities = getPlugin();
        if (activities == null) {
            LogUtils.e("showInvitationCodeActivities: " + notSupportMessage());
            return;
        }
        activities.showInvitationCodeActivities(activity, loginResult, roleParams);
    }

    /**
     * Activity results pass on unchanged; without a plugin they are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PocketActivitiesAdapter activities = getPlugin();
        if (activities != null) {
            activities.onActivityResult(requestCode, resultCode, data);
        }
    }
}
