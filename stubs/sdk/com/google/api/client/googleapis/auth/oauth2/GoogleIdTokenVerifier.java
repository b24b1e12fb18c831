package com.google.api.client.googleapis.auth.oauth2;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for google-api-client / google-http-client (Google ID-token verification); no network.
 * Checks a token in the form the Credential Manager stand-in issues (header.payload.digest, the
 * digest being SHA-256 of "header.payload"): digest, issuer, audience and expiry. verify answers
 * null for a token that fails any check.
 */
public class GoogleIdTokenVerifier {
    private static final String[] ISSUERS = {"accounts.google.com", "https://accounts.google.com"};

    private final Collection<String> audience;

    private GoogleIdTokenVerifier(Collection<String> audience) {
        this.audience = audience;
    }

    public GoogleIdToken verify(String idTokenString) {
        try {
            String[] parts = idTokenString.split("\\.");
            if (parts.length != 3) {
                return null;
            }
            Base64.Decoder decoder = Base64.getUrlDecoder();
            // A plain SHA-256 of header and payload stands in for the signature, while the library
            // checks an RS256 signature against Google's public keys.
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
            if (!MessageDigest.isEqual(digest, decoder.decode(parts[2]))) {
                return null;
            }
            JsonObject claims = JsonParser.parseString(new String(decoder.decode(parts[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            GoogleIdToken.Payload payload = new GoogleIdToken.Payload();
            for (Map.Entry<String, JsonElement> claim : claims.entrySet()) {
                JsonElement value = claim.getValue();
                payload.put(claim.getKey(), value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        ? value.getAsString() : value.isJsonPrimitive() ? value.getAsJsonPrimitive() : value);
            }
            boolean issuerOk = List.of(ISSUERS).contains(String.valueOf(payload.get("iss")));
            boolean audienceOk = audience == null || audience.contains(String.valueOf(payload.get("aud")));
            // Expiry is compared with no allowance for clock skew, while the library by default
            // accepts a few minutes of skew.
            boolean notExpired = claims.has("exp") && claims.get("exp").getAsLong() * 1000 > System.currentTimeMillis();
            return issuerOk && audienceOk && notExpired ? new GoogleIdToken(payload) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static class Builder {
        private Collection<String> audience;

        /**
         * Transport and JSON factory are ignored, since no keys are fetched.
         */
        public Builder(NetHttpTransport transport, GsonFactory jsonFactory) {
        }

        public Builder setAudience(Collection<String> audience) {
            this.audience = new ArrayList<>(audience);
            return this;
        }

        public GoogleIdTokenVerifier build() {
            return new GoogleIdTokenVerifier(audience);
        }
    }
}
