package com.google.android.play.core.review;

/**
 * Stand-in for Play In-App Review's ReviewInfo: the handle of one review flow.
 */
public class ReviewInfo {
    ReviewInfo() {
    }
}
