package com.meltevia.integrate.analysis.process.event;

import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;

import java.util.Map;

/**
 * A node of the aggregation layer's start-up process, from init to entering the game.
 */
public class StartUpProcessEvent extends ProcessEvent {
    private static final String PROCESS_GROUP = "StartUp2EnterGame";
    private static final int PROCESS_TYPE = 1;

    public StartUpProcessEvent(EventSource eventSource, ProcessBean eventBean, Map<String, Object> businessMap) {
        super(eventSource, eventBean, PROCESS_TYPE, businessMap);
        setProcessGroup(PROCESS_GROUP);
    }
}
