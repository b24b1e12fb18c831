package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Games' LeaderboardsClient: the leaderboards screen is an intent for the Play
 * Games app; scores are logged. Both need a signed-in player.
 */
public class LeaderboardsClient {
    private final Activity activity;

    LeaderboardsClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        if (!GamesSignInClient.isSignedIn()) {
            return Tasks.forException(new IllegalStateException("player is not signed in"));
        }
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS").setPackage(activity.getPackageName()));
    }

    public void submitScore(String leaderboardId, long score) {
        Log.d("PlayGames", "submitScore " + leaderboardId + " " + score + (GamesSignInClient.isSignedIn() ? "" : " ignored, not signed in"));
    }
}
