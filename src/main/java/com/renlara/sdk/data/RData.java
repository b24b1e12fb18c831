package com.renlara.sdk.data;

import com.renlara.sdk.data.bean.RDataEvent;

/**
 * Sends an already built event through {@link RDataLogAnalytics}.
 */
public class RData {

    public static void trackEvent(RDataEvent event) {
        RDataLogAnalytics.getInstance().track(event);
    }
}
