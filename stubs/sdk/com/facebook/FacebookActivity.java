package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Facebook Login SDK's login screen; no network.
 * Logs in with the Facebook account on the device (AccountManager type "com.facebook.auth.login"):
 * RESULT_OK with a token for the app and that account's user id; no such account is a cancel.
 */
public class FacebookActivity extends Activity {

    public static final String ACCOUNT_TYPE = "com.facebook.auth.login";
    public static final String EXTRA_TOKEN = "com.facebook.login.token";
    public static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    public static final String EXTRA_ERROR = "com.facebook.login.error";
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE);
        String applicationId = FacebookSdk.getApplicationId();
        if (applicationId == null || applicationId.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ERROR, "No application id set"));
        } else if (accounts.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            String userId = userId(accounts[0]);
            ACCOUNT_NAMES.put(userId, accounts[0].name);
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_USER_ID, userId)
                    .putStringArrayListExtra(EXTRA_PERMISSIONS, getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS))
                    .putExtra(EXTRA_TOKEN, token(applicationId, userId)));
        }
        finish();
    }

    /**
     * The user id of a device account: a number derived from its name.
     */
    static String userId(Account account) {
        return String.valueOf(UUID.nameUUIDFromBytes(account.name.getBytes(StandardCharsets.UTF_8))
                .getLeastSignificantBits() & Long.MAX_VALUE);
    }

    /**
     * The device account name each user id logged in with, for the Graph API's /me.
     */
    static final Map<String, String> ACCOUNT_NAMES = new ConcurrentHashMap<>();

    private static String token(String applicationId, String userId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                    (applicationId + ":" + userId + ":" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
            return "EAA" + Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
