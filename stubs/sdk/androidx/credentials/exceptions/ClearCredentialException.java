package androidx.credentials.exceptions;

/**
 * Stand-in for androidx.credentials (Credential Manager), used by Google sign-in; no network.
 */
public class ClearCredentialException extends Exception {
    public ClearCredentialException(String message) {
        super(message);
    }
}
