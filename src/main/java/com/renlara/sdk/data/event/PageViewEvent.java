/*
 * Reports a shown page under one fixed event name. The page's name, which TrackEvent would
 * otherwise use as the event name, moves into the properties.
 */
package com.renlara.sdk.data.event;

import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.config.EventConst;
import com.renlara.sdk.data.config.RDataKey;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.event.base.TrackEvent;

import java.util.Map;

/**
 * A page shown, reported as {@link EventConst.EventKey#KEY_SDK_PAGE}.
 */
public class PageViewEvent extends TrackEvent {

    private final PageBean pageBean;

    public PageViewEvent(EventSource eventSource, PageBean pageBean, Map<String, ?> extra) {
        super(eventSource, pageBean, extra);
        this.pageBean = pageBean;
    }

    @Override
    public String getEventName() {
        return EventConst.EventKey.KEY_SDK_PAGE;
    }

    @Override
    protected void addProperties(Map<String, Object> properties) {
        // TrackEvent.getProperties adds the extra properties after this, so an extra under
        // PAGE_NAME replaces this value.
        properties.put(RDataKey.PAGE_NAME, pageBean.getEventName());
        properties.put(RDataKey.PAGE_DESCRIPTION, pageBean.getDescription());
    }
}
