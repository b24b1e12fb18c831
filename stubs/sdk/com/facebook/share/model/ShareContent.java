package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's ShareContent (facebook-share): what a share dialog sends.
 */
public abstract class ShareContent {
}
