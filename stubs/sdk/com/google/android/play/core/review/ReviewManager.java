package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play In-App Review's ReviewManager: a review flow can start only when the Play Store
 * app is installed; launching it is logged and completes at once.
 */
public class ReviewManager {
    private static final String PLAY_STORE = "com.android.vending";
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE, 0);
            return Tasks.forResult(new ReviewInfo());
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(new IllegalStateException("Play Store is not installed"));
        }
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.d("InAppReview", "review flow launched for " + activity.getPackageName());
        return Tasks.forResult(null);
    }
}
