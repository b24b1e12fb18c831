package com.facebook;

/**
 * Stand-in for the Facebook Login SDK; no network.
 */
public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
