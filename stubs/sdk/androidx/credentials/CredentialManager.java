/*
 * No sheet is shown and the user is asked nothing: the answer runs on the given executor, and its
 * account comes from AccountManager.
 */
package androidx.credentials;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Base64;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Stand-in for androidx.credentials (Credential Manager), used by Google sign-in; no network.
 * Sign in with Google answers with the first Google account on the device the activity runs on
 * (AccountManager type "com.google"): an ID token for the option's server client id naming that account. No Google
 * account gives NoCredentialException. Clearing the state forgets nothing here and succeeds.
 */
public class CredentialManager {

    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    private static final String ISSUER = "https://accounts.google.com";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private CredentialManager() {
    }

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    public void getCredentialAsync(Activity activity, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor,
                                   CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        executor.execute(() -> {
            if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                return;
            }
            // Options other than GetSignInWithGoogleOption are skipped, so a request that holds
            // only such options ends with NoCredentialException.
            for (CredentialOption option : request.getCredentialOptions()) {
                if (!(option instanceof GetSignInWithGoogleOption)) {
                    continue;
                }
                Account[] accounts = AccountManager.get(activity.getApplicationContext()).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
                if (accounts.length == 0) {
                    break;
                }
                try {
                    String idToken = idToken(accounts[0], ((GetSignInWithGoogleOption) option).getServerClientId());
                    Bundle data = new Bundle();
                    data.putString(GoogleIdTokenCredential.BUNDLE_KEY_ID_TOKEN, idToken);
                    data.putString(GoogleIdTokenCredential.BUNDLE_KEY_ID, accounts[0].name);
                    callback.onResult(new GetCredentialResponse(
                            new Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data)));
                } catch (JSONException | NoSuchAlgorithmException e) {
                    callback.onError(new GetCredentialException(e.getMessage()));
                }
                return;
            }
            callback.onError(new NoCredentialException("No credentials available"));
        });
    }

    public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                          Executor executor,
                                          CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }

    /**
     * header.payload.digest, each part base64url; the digest is SHA-256 of "header.payload".
     */
    private static String idToken(Account account, String audience) throws JSONException, NoSuchAlgorithmException {
        long now = System.currentTimeMillis() / 1000;
        String email = account.name;
        // The token is not signed. Its last part is a plain SHA-256 of the first two parts, so any
        // check of Google's signature rejects it, whereas a real Google ID token is a JWT signed
        // with RS256.
        JSONObject header = new JSONObject().put("alg", "SHA256").put("typ", "JWT");
        JSONObject payload = new JSONObject()
                .put("iss", ISSUER)
                .put("aud", audience)
                .put("azp", audience)
                .put("sub", String.valueOf(UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8))
                        .getMostSignificantBits() & Long.MAX_VALUE))
                .put("email", email)
                .put("email_verified", true)
                .put("given_name", email.contains("@") ? email.substring(0, email.indexOf('@')) : email)
                .put("iat", now)
                .put("exp", now + TOKEN_LIFETIME_SECONDS);
        String signed = encode(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encode(payload.toString().getBytes(StandardCharsets.UTF_8));
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(signed.getBytes(StandardCharsets.UTF_8));
        return signed + "." + encode(digest);
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
