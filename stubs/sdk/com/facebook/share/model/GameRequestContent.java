/*
 * Holds a game request's title, message, recipients and object id, fixed when build() runs.
 */
package com.facebook.share.model;

import java.util.List;

/**
 * Stand-in for the Facebook SDK's GameRequestContent (facebook-share).
 */
public class GameRequestContent {
    private final String title;
    private final String message;
    private final List<String> recipients;
    private final String objectId;

    private GameRequestContent(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.recipients = builder.recipients;
        this.objectId = builder.objectId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getObjectId() {
        return objectId;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public static class Builder {
        private String title;
        private String message;
        private List<String> recipients;
        private String objectId;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public Builder setObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
