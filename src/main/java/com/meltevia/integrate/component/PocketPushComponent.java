/*
 * Forwards push registration to the type 5 plugin. Without one, it reports failure with code 0 and
 * a fixed message, not the shared code 1008.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketPushAdapter;
import com.meltevia.integrate.helper.SDKHelper;

/**
 * Hands push registration to the push plugin (type 5).
 */
public class PocketPushComponent extends BaseComponent<PocketPushAdapter> {
    public static final int PLUGIN_TYPE = 5;
    private static PocketPushComponent instance;

    private PocketPushComponent() {
        super(PLUGIN_TYPE, PocketPushAdapter.class);
    }

    public static PocketPushComponent getInstance() {
        if (instance == null) {
            instance = new PocketPushComponent();
        }
        return instance;
    }

    public void registerPush(Activity activity, String openId) {
        PocketPushAdapter push = getPlugin();
        if (push == null) {
            // Code 0 here differs from the 1008 that the other components report.
            SDKHelper.registerPushFail(0, "push type is not support");
            return;
        }
        push.registerPush(activity, openId);
    }
}
