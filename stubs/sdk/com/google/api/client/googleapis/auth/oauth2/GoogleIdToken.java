package com.google.api.client.googleapis.auth.oauth2;

import java.util.HashMap;

/**
 * Stand-in for google-api-client / google-http-client (Google ID-token verification); no network.
 * A verified ID token: its payload claims.
 */
public class GoogleIdToken {
    private final Payload payload;

    public GoogleIdToken(Payload payload) {
        this.payload = payload;
    }

    public Payload getPayload() {
        return payload;
    }

    /**
     * The claims by name ("sub", "email", "name", "given_name", ...).
     */
    public static class Payload extends HashMap<String, Object> {
        public String getSubject() {
            return (String) get("sub");
        }

        public String getEmail() {
            return (String) get("email");
        }
    }
}
