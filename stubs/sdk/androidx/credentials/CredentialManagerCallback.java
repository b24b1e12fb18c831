package androidx.credentials;

/**
 * Stand-in for androidx.credentials (Credential Manager), used by Google sign-in; no network.
 */
public interface CredentialManagerCallback<R, E extends Throwable> {
    void onResult(R result);

    void onError(E e);
}
