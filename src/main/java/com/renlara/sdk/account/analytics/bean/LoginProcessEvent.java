/*
 * Process event for the startup-to-login flow. It tags itself with the "StartUp2Login" group when
 * it comes from a channel, or when its node is a login node that also belongs to startup.
 * Otherwise the group stays as ProcessEvent set it.
 */
package com.renlara.sdk.account.analytics.bean;

import com.renlara.sdk.account.core.process.ProcessNodeChecker;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

public class LoginProcessEvent extends ProcessEvent {
    private static final String PROCESS_GROUP = "StartUp2Login";

    public LoginProcessEvent(EventSource source, ProcessBean processBean, int errorCode, Map<String, Object> params) {
        this(source, processBean, null, errorCode, params);
    }

    public LoginProcessEvent(EventSource source, ProcessBean processBean, IRoleInfo roleInfo, int errorCode, Map<String, Object> params) {
        super(source, processBean, roleInfo, errorCode, params);
        // Because of short-circuiting, the node checks are skipped when the source is CHANNEL.
        if (source == EventSource.CHANNEL
                || (ProcessNodeChecker.isLoginNode(processBean.getNode())
                && ProcessNodeChecker.belongsToStartUp(processBean.getNode()))) {
            setProcessGroup(PROCESS_GROUP);
        }
    }
}
