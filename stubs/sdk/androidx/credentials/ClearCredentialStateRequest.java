package androidx.credentials;

/**
 * Stand-in for androidx.credentials (Credential Manager), used by Google sign-in; no network.
 */
public class ClearCredentialStateRequest {
}
