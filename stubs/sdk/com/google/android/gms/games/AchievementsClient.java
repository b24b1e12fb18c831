package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Games' AchievementsClient: the achievements screen is an intent for the Play
 * Games app; unlock and increment are logged. All need a signed-in player.
 */
public class AchievementsClient {
    static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    private final Activity activity;

    AchievementsClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Intent> getAchievementsIntent() {
        if (!GamesSignInClient.isSignedIn()) {
            return Tasks.forException(new IllegalStateException("player is not signed in"));
        }
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS).setPackage(activity.getPackageName()));
    }

    public void unlock(String id) {
        Log.d("PlayGames", "unlock " + id + (GamesSignInClient.isSignedIn() ? "" : " ignored, not signed in"));
    }

    public void increment(String id, int numSteps) {
        Log.d("PlayGames", "increment " + id + " by " + numSteps + (GamesSignInClient.isSignedIn() ? "" : " ignored, not signed in"));
    }
}
