package com.renlara.sdk.common;

import android.app.Application;
import android.content.Context;

/**
 * Entry of the common library: holds the application that its utilities work with.
 */
public class Road7CommonLib {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * The Application given to {@link #init}; null before.
     */
    public static Context getContext() {
        return application;
    }
}
