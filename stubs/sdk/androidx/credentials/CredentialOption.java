package androidx.credentials;

/**
 * Stand-in for androidx.credentials (Credential Manager), used by Google sign-in; no network.
 * One kind of credential a request asks for.
 */
public abstract class CredentialOption {
}
