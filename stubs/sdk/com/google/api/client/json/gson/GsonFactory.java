package com.google.api.client.json.gson;

/**
 * Stand-in for google-api-client / google-http-client (Google ID-token verification); no network.
 */
public class GsonFactory {
}
