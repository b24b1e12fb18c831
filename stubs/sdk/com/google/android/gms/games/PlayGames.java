package com.google.android.gms.games;

import android.app.Activity;

/**
 * Stand-in for the Google Play Games Services v2 entry point (play-services-games-v2): hands out
 * the clients of this stand-in, which need the Play services package on the device.
 */
public final class PlayGames {
    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient(activity);
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient(activity);
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient(activity);
    }
}
