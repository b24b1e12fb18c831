package com.renlara.sdk.overseas.util;

import android.app.Activity;
import android.os.Process;

/**
 * SDK version and app exit.
 */
public class SDKUtils {

    /**
     * Sent as the sdkVersion header and parameter of every request.
     */
    private static final String SDK_VERSION = "1.3.10";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Closes the game's task and ends the process, e.g. when the privacy agreement is declined.
     */
    public static void finishApp(Activity activity) {
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }
}
