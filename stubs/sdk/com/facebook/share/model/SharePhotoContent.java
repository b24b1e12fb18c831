/*
 * Content keeps the Builder's list; later addPhoto calls show through.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's SharePhotoContent (facebook-share).
 */
public class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        this.photos = builder.photos;
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
