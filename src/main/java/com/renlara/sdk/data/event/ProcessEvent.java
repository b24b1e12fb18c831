/*
 * Reports a step of a process under one fixed funnel event name. The step's name, description and
 * code go into the properties, with the type given at construction and an optional group.
 */
package com.renlara.sdk.data.event;

import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.config.EventConst;
import com.renlara.sdk.data.config.RDataKey;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.event.base.TrackEvent;

import java.util.Map;

/**
 * A step of a process (funnel), reported as {@link EventConst.EventKey#KEY_SDK_FUNNEL}.
 */
public class ProcessEvent extends TrackEvent {

    private final ProcessBean processBean;
    private final int processType;
    /**
     * This is the only mutable field. Set it before the event is tracked, since the properties are
     * read when RDataLogAnalytics builds the record.
     */
    private String processGroup;

    public ProcessEvent(EventSource eventSource, ProcessBean processBean, int processType, Map<String, ?> extra) {
        super(eventSource, processBean, extra);
        this.processBean = processBean;
        this.processType = processType;
    }

    public void setProcessGroup(String processGroup) {
        this.processGroup = processGroup;
    }

    @Override
    public String getEventName() {
        return EventConst.EventKey.KEY_SDK_FUNNEL;
    }

    @Override
    protected void addProperties(Map<String, Object> properties) {
        properties.put(RDataKey.PROCESS_NAME, processBean.getEventName());
        properties.put(RDataKey.PROCESS_DESCRIPTION, processBean.getDescription());
        properties.put(RDataKey.PROCESS_CODE, processBean.getProcessCode());
        properties.put(RDataKey.PROCESS_TYPE, processType);
        // Without setProcessGroup the key is still written with a null value, which the plain Gson
        // used for upload leaves out of the JSON.
        properties.put(RDataKey.PROCESS_GROUP, processGroup);
    }
}
