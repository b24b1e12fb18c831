package com.renlara.sdk.data.bean;

/**
 * An analytics event: its name and what it means.
 */
public class EventBean {

    private final String eventName;
    private final String description;

    public EventBean(String eventName, String description) {
        this.eventName = eventName;
        this.description = description;
    }

    public String getEventName() {
        return eventName;
    }

    public String getDescription() {
        return description;
    }
}
