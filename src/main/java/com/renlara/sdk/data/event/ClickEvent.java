/*
 * Reports a tap under one fixed event name, whatever the bean's own name is. The tapped control's
 * name and description go into the properties, along with its page's when the page is known.
 */
package com.renlara.sdk.data.event;

import com.renlara.sdk.data.bean.ClickBean;
import com.renlara.sdk.data.config.EventConst;
import com.renlara.sdk.data.config.RDataKey;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.event.base.TrackEvent;

import java.util.Map;

/**
 * A tap on a page's control, reported as {@link EventConst.EventKey#KEY_SDK_CLICK}.
 */
public class ClickEvent extends TrackEvent {

    private final ClickBean clickBean;

    public ClickEvent(EventSource eventSource, ClickBean clickBean, Map<String, ?> extra) {
        // The bean is also kept here with its ClickBean type, so that addProperties can reach the
        // page.
        super(eventSource, clickBean, extra);
        this.clickBean = clickBean;
    }

    @Override
    public String getEventName() {
        return EventConst.EventKey.KEY_SDK_CLICK;
    }

    @Override
    protected void addProperties(Map<String, Object> properties) {
        properties.put(RDataKey.CLICK_NAME, clickBean.getEventName());
        properties.put(RDataKey.CLICK_DESCRIPTION, clickBean.getDescription());
        // A click with no page leaves the page keys out altogether.
        if (clickBean.getPage() != null) {
            properties.put(RDataKey.PAGE_NAME, clickBean.getPage().getEventName());
            properties.put(RDataKey.PAGE_DESCRIPTION, clickBean.getPage().getDescription());
        }
    }
}
