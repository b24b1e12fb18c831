package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

import androidx.credentials.Credential;

/**
 * Stand-in for the googleid library (Sign in with Google credential types); no network.
 */
public class GoogleIdTokenCredential extends Credential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    public static final String BUNDLE_KEY_ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN";
    public static final String BUNDLE_KEY_ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID";

    private GoogleIdTokenCredential(Bundle data) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data);
    }

    /**
     * Throws IllegalArgumentException when the data holds no ID token.
     */
    public static GoogleIdTokenCredential createFrom(Bundle data) {
        if (data == null || data.getString(BUNDLE_KEY_ID_TOKEN) == null) {
            throw new IllegalArgumentException("data is not a Google ID token credential");
        }
        return new GoogleIdTokenCredential(data);
    }

    /**
     * Only the ID token is exposed; the library's credential also gives the account id, display
     * name and other profile fields.
     */
    public String getIdToken() {
        return getData().getString(BUNDLE_KEY_ID_TOKEN);
    }
}
