/*
 * A ProcessEvent whose process group is fixed to StartUp2Login, so every login and protocol step
 * tracked by LoginProcessHelper shares that group.
 */
package com.renlara.sdk.overseas.user.analytics.bean;

import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;

import java.util.Map;

public class LoginProcessEvent extends ProcessEvent {
    private static final String PROCESS_GROUP = "StartUp2Login";

    public LoginProcessEvent(EventSource eventSource, ProcessBean eventBean, int processType, Map<String, Object> businessMap) {
        super(eventSource, eventBean, processType, businessMap);
        setProcessGroup(PROCESS_GROUP);
    }
}
