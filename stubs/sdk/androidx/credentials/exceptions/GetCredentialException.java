package androidx.credentials.exceptions;

/**
 * Stand-in for androidx.credentials (Credential Manager), used by Google sign-in; no network.
 */
public class GetCredentialException extends Exception {
    public GetCredentialException(String message) {
        super(message);
    }
}
