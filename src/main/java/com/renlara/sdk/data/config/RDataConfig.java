/*
 * Immutable settings for the RData component, assembled through a nested builder. Each setter
 * changes one builder field and returns the builder so calls can be chained. build copies the
 * fields into a new config with final fields. logUrl starts at a fixed default unless setLogUrl is
 * called; the flags start false and the other fields start null.
 */
package com.renlara.sdk.data.config;

import com.renlara.sdk.data.bean.ChannelInfo;

/**
 * RData 配置
 */
public final class RDataConfig {

    /**
     * Initial value of the builder's logUrl.
     */
    private static final String DEFAULT_URL = "https://logcenter-dev.example";


    private final boolean isDebug;
    private final boolean isPrivacy;
    private final String project;
    private final String logUrl;
    private final ChannelInfo channelInfo;


    /**
     * Copies the values once, so changing the builder afterwards does not affect a config that was
     * already built.
     */
    public RDataConfig(RDataBuilder builder) {
        this.isDebug = builder.isDebug;
        this.isPrivacy = builder.isPrivacy;
        this.project = builder.project;
        this.logUrl = builder.logUrl;
        this.channelInfo = builder.channelInfo;
    }

    public String getProject() {
        return project;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public boolean isPrivacy() {
        return isPrivacy;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public static class RDataBuilder {
        private boolean isDebug;
        private boolean isPrivacy;
        private String project;
        private String logUrl = DEFAULT_URL;
        private ChannelInfo channelInfo;

        public RDataBuilder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public RDataBuilder setPrivacy(boolean privacy) {
            isPrivacy = privacy;
            return this;
        }

        public RDataBuilder setProject(String project) {
            this.project = project;
            return this;
        }

        public RDataBuilder setLogUrl(String logUrl) {
            // Passing null replaces the default with null; no fallback is applied later.
            this.logUrl = logUrl;
            return this;
        }

        public RDataBuilder setChanelInfo(ChannelInfo channelInfo) {
            this.channelInfo = channelInfo;
            return this;
        }

        /**
         * Creates a new config on every call, so one builder can produce several configs with
         * different settings.
         */
        public RDataConfig build() {
            return new RDataConfig(this);
        }
    }
}
