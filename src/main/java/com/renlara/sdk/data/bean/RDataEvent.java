package com.renlara.sdk.data.bean;

import java.util.Map;

/**
 * An event as it is uploaded: its name and its data.
 */
public class RDataEvent {

    private final String event;
    private final Map<String, Object> data;

    public RDataEvent(String event, Map<String, Object> data) {
        this.event = event;
        this.data = data;
    }

    public String getEvent() {
        return event;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
