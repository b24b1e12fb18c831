package com.google.android.libraries.identity.googleid;

import androidx.credentials.CredentialOption;

/**
 * Stand-in for the googleid library (Sign in with Google credential types); no network.
 * Asks Credential Manager for an ID token issued to the server client id.
 */
public class GetSignInWithGoogleOption extends CredentialOption {
    private final String serverClientId;

    private GetSignInWithGoogleOption(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public static class Builder {
        private final String serverClientId;

        public Builder(String serverClientId) {
            this.serverClientId = serverClientId;
        }

        public GetSignInWithGoogleOption build() {
            return new GetSignInWithGoogleOption(serverClientId);
        }
    }
}
