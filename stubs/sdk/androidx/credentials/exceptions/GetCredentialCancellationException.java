package androidx.credentials.exceptions;

/**
 * Stand-in for androidx.credentials (Credential Manager), used by Google sign-in; no network.
 * The user closed the sign-in sheet without choosing an account.
 */
public class GetCredentialCancellationException extends GetCredentialException {
    public GetCredentialCancellationException(String message) {
        super(message);
    }
}
