package com.facebook;

/**
 * Stand-in for the Facebook Login SDK; no network.
 */
public enum HttpMethod {
    GET,
    POST,
    DELETE
}
