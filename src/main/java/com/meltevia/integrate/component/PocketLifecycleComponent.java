package com.meltevia.integrate.component;

import com.meltevia.integrate.api.IActivityListener;

/**
 * Gives the lifecycle plugin (type 4): the channel's application and activity hooks. Callers
 * skip the hooks when no such plugin is in the app.
 */
public class PocketLifecycleComponent extends BaseComponent<IActivityListener> {
    public static final int PLUGIN_TYPE = 4;
    private static PocketLifecycleComponent instance;

    private PocketLifecycleComponent() {
        super(PLUGIN_TYPE, IActivityListener.class);
    }

    public static PocketLifecycleComponent getInstance() {
        if (instance == null) {
            instance = new PocketLifecycleComponent();
        }
        return instance;
    }

    public IActivityListener getListener() {
        return getPlugin();
    }
}
