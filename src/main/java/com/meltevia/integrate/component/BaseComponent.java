package com.meltevia.integrate.component;

import com.renlara.pluginlibs.ComponentFactory;
import com.renlara.sdk.common.util.LogUtils;

/**
 * Creates a component's plugin once, through ComponentFactory, from the class that the plugin
 * config names for the component's type. A type the config lacks, or a class that is not in the
 * app or not of the component's kind, leaves the plugin null: the component then reports each call
 * as not supported.
 */
abstract class BaseComponent<T> {
    /**
     * The code reported for a call that no plugin supports.
     */
    static final int CODE_NOT_SUPPORT = 1008;

    private final int pluginType;
    private final Class<T> pluginClass;
    private T plugin;
    private boolean loaded;

    BaseComponent(int pluginType, Class<T> pluginClass) {
        this.pluginType = pluginType;
        this.pluginClass = pluginClass;
    }

    T getPlugin() {
        if (!loaded) {
            loaded = true;
            Object object = ComponentFactory.getInstance().initComponent(pluginType);
            if (pluginClass.isInstance(object)) {
                plugin = pluginClass.cast(object);
            } else {
                LogUtils.e(notSupportMessage());
            }
        }
        return plugin;
    }

    String notSupportMessage() {
        return "plugin type " + pluginType + " (" + pluginClass.getSimpleName() + ") is not support";
    }
}
