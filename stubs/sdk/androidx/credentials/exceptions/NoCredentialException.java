package androidx.credentials.exceptions;

/**
 * Stand-in for androidx.credentials (Credential Manager), used by Google sign-in; no network.
 * No account on the device offers the credential asked for.
 */
public class NoCredentialException extends GetCredentialException {
    public NoCredentialException(String message) {
        super(message);
    }
}
