/*
 * Passes activity results to the type 6 share lifecycle plugin, if the app has one; otherwise
 * results are dropped with no log.
 */
package com.meltevia.integrate.component;

import android.app.Activity;
import android.content.Intent;

import com.meltevia.integrate.adapter.PocketShareLifecycleAdapter;

/**
 * Gives activity results to the share lifecycle plugin (type 6), if the app has one.
 */
public class PocketShareLifecycleComponent extends BaseComponent<PocketShareLifecycleAdapter> {
    public static final int PLUGIN_TYPE = 6;
    private static PocketShareLifecycleComponent instance;

    private PocketShareLifecycleComponent() {
        super(PLUGIN_TYPE, PocketShareLifecycleAdapter.class);
    }

    public static PocketShareLifecycleComponent getInstance() {
        if (instance == null) {
            instance = new PocketShareLifecycleComponent();
        }
        return instance;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PocketShareLifecycleAdapter shareLifecycle = getPlugin();
        // Unlike the other components, no error is logged here, since many apps have no such
        // plugin.
        if (shareLifecycle != null) {
            shareLifecycle.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
