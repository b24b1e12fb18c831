package com.renlara.sdk.data.event.base;

import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.config.RDataKey;

import java.util.HashMap;
import java.util.Map;

/**
 * An event to track: its source, what happened, and extra properties (may be null). The event is
 * reported under the bean's name; subclasses report under their own kind and add their fields.
 */
public class TrackEvent {

    private final EventSource eventSource;
    private final EventBean eventBean;
    private final Map<String, Object> extra = new HashMap<>();

    public TrackEvent(EventSource eventSource, EventBean eventBean, Map<String, ?> extra) {
        this.eventSource = eventSource;
        this.eventBean = eventBean;
        if (extra != null) {
            this.extra.putAll(extra);
        }
    }

    public EventSource getEventSource() {
        return eventSource;
    }

    public EventBean getEventBean() {
        return eventBean;
    }

    public String getEventName() {
        return eventBean.getEventName();
    }

    /**
     * The event's own properties, then the extra ones.
     */
    public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put(RDataKey.EVENT_SOURCE, eventSource.name());
        properties.put(RDataKey.EVENT_DESCRIPTION, eventBean.getDescription());
        addProperties(properties);
        properties.putAll(extra);
        return properties;
    }

    protected void addProperties(Map<String, Object> properties) {
    }
}
