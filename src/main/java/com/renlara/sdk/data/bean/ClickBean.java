package com.renlara.sdk.data.bean;

/**
 * A tap on a control of a page.
 */
public class ClickBean extends EventBean {

    private final PageBean page;

    public ClickBean(PageBean page, String clickName, String description) {
        super(clickName, description);
        this.page = page;
    }

    public PageBean getPage() {
        return page;
    }
}
