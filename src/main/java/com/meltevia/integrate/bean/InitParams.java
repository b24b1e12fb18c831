package com.meltevia.integrate.bean;

/**
 * Settings of the aggregation layer's init request. An empty baseUrl means the config's gameUrl.
 */
public class InitParams {
    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
