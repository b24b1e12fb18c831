package com.renlara.sdk.data.bean;

/**
 * A step of a tracked process (funnel): its name, description and code.
 */
public class ProcessBean extends EventBean {

    private final int processCode;

    public ProcessBean(String processName, String description, int processCode) {
        super(processName, description);
        this.processCode = processCode;
    }

    public int getProcessCode() {
        return processCode;
    }
}
