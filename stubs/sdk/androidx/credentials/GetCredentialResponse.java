package androidx.credentials;

/**
 * Stand-in for androidx.credentials (Credential Manager), used by Google sign-in; no network.
 */
public class GetCredentialResponse {
    private final Credential credential;

    public GetCredentialResponse(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}
