package com.renlara.sdk.overseas.user.analytics.wrapper;

import com.renlara.sdk.data.bean.ProcessBean;

/**
 * One step of a tracked process: the node name (its kind is the prefix, see ProcessNode) and
 * whether it starts, continues or ends the process.
 */
public class ProcessNodeWrapper {

    private final String processNode;
    private final int processType;

    public ProcessNodeWrapper(String processNode, int processType) {
        this.processNode = processNode;
        this.processType = processType;
    }

    public String getProcessNode() {
        return processNode;
    }

    public int getProcessType() {
        return processType;
    }

    public ProcessBean transform() {
        return new ProcessBean(processNode, processNode.substring(processNode.indexOf('.') + 1), processType);
    }
}
