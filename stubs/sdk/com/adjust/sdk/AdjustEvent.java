/*
 * These values are only stored, to be written to the log by Adjust.trackEvent.
 */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Adjust's AdjustEvent (com.adjust.sdk:adjust-android).
 */
public class AdjustEvent {
    public String eventToken;
    public Map<String, String> callbackParameters = new LinkedHashMap<>();
    Double revenue;
    String currency;
    String orderId;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }
}
