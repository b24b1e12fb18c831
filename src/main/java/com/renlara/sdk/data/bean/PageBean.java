package com.renlara.sdk.data.bean;

/**
 * A screen of the SDK or game that was shown.
 */
public class PageBean extends EventBean {

    public PageBean(String pageName, String description) {
        super(pageName, description);
    }
}
