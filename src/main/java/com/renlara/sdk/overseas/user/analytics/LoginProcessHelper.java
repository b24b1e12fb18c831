/*
 * Reports login-flow analytics. Each public method checks that the wrapped node belongs to its
 * category and converts the wrapper into a ProcessBean. It wraps that bean in a LoginProcessEvent
 * from the channel source with the given business map and hands it to RDataLogManager. The
 * one-argument overloads use Constants.getSuccessExtraMap() as that map.
 */
package com.renlara.sdk.overseas.user.analytics;

import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.overseas.event.RDataLogManager;
import com.renlara.sdk.overseas.user.analytics.bean.LoginProcessEvent;
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode;
import com.renlara.sdk.overseas.user.analytics.wrapper.ProcessNodeWrapper;

import java.util.Map;

public class LoginProcessHelper {


    public static void protocolProcess(ProcessNodeWrapper nodeWrapper) {
        protocolProcess(nodeWrapper, Constants.getSuccessExtraMap());
    }

    public static void protocolProcess(ProcessNodeWrapper nodeWrapper, Map<String, Object> businessMap) {
        // Nodes outside the protocol category are dropped silently, with nothing logged.
        if (!ProcessNode.isProtocolNode(nodeWrapper.getProcessNode())) {
            return;
        }
        ProcessBean processBean = nodeWrapper.transform();
        LoginProcessEvent event = new LoginProcessEvent(EventSource.CHANNEL, processBean, nodeWrapper.getProcessType(), businessMap);
        trackDataEvent(event);
    }

    public static void loginProcess(ProcessNodeWrapper nodeWrapper) {
        loginProcess(nodeWrapper, Constants.getSuccessExtraMap());
    }


    public static void loginProcess(ProcessNodeWrapper nodeWrapper, Map<String, Object> businessMap) {
        // Same filter for login nodes; a protocol node passed here is ignored.
        if (!ProcessNode.isLoginNode(nodeWrapper.getProcessNode())) {
            return;
        }
        ProcessBean processBean = nodeWrapper.transform();
        LoginProcessEvent event = new LoginProcessEvent(EventSource.CHANNEL, processBean, nodeWrapper.getProcessType(), businessMap);
        trackDataEvent(event);
    }

    /**
     * A null event is logged as an error and not forwarded.
     */
    private static void trackDataEvent(ProcessEvent event) {
        if (event == null) {
            LogUtils.e("ProcessEvent is empty !");
            return;
        }
        RDataLogManager.INSTANCE.trackByRData(event);
    }

}
