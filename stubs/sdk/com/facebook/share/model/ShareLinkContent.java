/*
 * Link share content: a URL and quote copied from the Builder at build().
 */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's ShareLinkContent (facebook-share).
 */
public class ShareLinkContent extends ShareContent {
    private final Uri contentUrl;
    private final String quote;

    private ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.quote = builder.quote;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public String getQuote() {
        return quote;
    }

    public static class Builder {
        private Uri contentUrl;
        private String quote;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
