package com.google.api.client.http.javanet;

/**
 * Stand-in for google-api-client / google-http-client (Google ID-token verification); no network.
 * Would fetch Google's public keys; the stand-in verifier needs none.
 */
public class NetHttpTransport {
}
