package com.google.android.gms.games;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Games' GamesSignInClient: sign-in succeeds when Play services are on the
 * device and is remembered for the process; otherwise it fails.
 */
public class GamesSignInClient {
    /**
     * Static and never cleared, so one success counts for every client until the process ends.
     */
    private static boolean signedIn;
    private final Activity activity;

    GamesSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        // Sign-in succeeds as soon as the Play services package is installed, with no account
        // prompt, while the library signs in a real player.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            return Tasks.forException(new IllegalStateException("Play Games sign-in needs Google Play services"));
        }
        signedIn = true;
        Log.d("PlayGames", "signed in");
        return Tasks.forResult(new AuthenticationResult(true));
    }

    static boolean isSignedIn() {
        return signedIn;
    }
}
