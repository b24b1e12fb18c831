/*
 * Forwards the host app's rating and game-service requests to Google Play. A JSON string chooses
 * between opening the store listing and running the in-app review flow. An AchievementEntity's
 * type chooses between showing achievements, unlocking one, incrementing one, showing leaderboards
 * and submitting a score. Achievement requests first check Play Games authentication and try
 * sign-in when it is missing, and only then dispatch by type. Outcomes reach callers as Result
 * codes: 0 or -1 for rating, 201 or 202 for auth failures, 203 for bad input and 204 when
 * achievements cannot be shown.
 */
package com.renlara.sdk.overseas.achievement.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.gms.games.PlayGames
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.overseas.achievement.AchievementManager
import com.renlara.sdk.overseas.callback.AchievementCallback
import com.renlara.sdk.overseas.callback.OpenEvaluationCallback
import com.renlara.sdk.overseas.entity.AchievementEntity
import org.json.JSONException
import org.json.JSONObject

object AchievementManagerImpl : AchievementManager {
    /**
     * Request codes passed to startActivityForResult, so the hosting activity can tell these
     * screens apart in onActivityResult.
     */
    private const val RC_ACHIEVEMENT_UI = 9003
    private const val RC_LEADERBOARD_UI = 9004

    /**
     * Compared against AchievementEntity.type and against the JSON "type" field. For rating, only
     * TYPE_SHOW is distinguished from the others.
     */
    private const val TYPE_SHOW = "1"
    private const val TYPE_COMMIT = "2"
    private const val TYPE_COMMIT_CONTINUITY = "3"
    private const val TYPE_SHOW_LEADERBOARD = "4"
    private const val TYPE_SUBMIT_SCORE = "5"
    override fun openEvaluationSystem(
            activity: Activity,
            str: String,
            openEvaluationCallback: OpenEvaluationCallback
    ) {
        try {
            val json = JSONObject(str)
            // getString throws JSONException when the key is missing, and JSONObject(str) throws
            // it on malformed text; both are reported below as -1.
            val type = json.getString("type")
            if (TYPE_SHOW == type) {
                openEvaluation(activity, openEvaluationCallback)
            } else {
                // Any other type value, including unknown ones, starts the in-app review flow.
                inAppReview(activity, openEvaluationCallback)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            openEvaluationCallback.onComplete(Result(-1))
        }
    }

    private fun openEvaluation(
            activity: Activity,
            callback: OpenEvaluationCallback?
    ) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse("market://details?id=" + activity.packageName)
        intent.data = uri
        if (intent.resolveActivity(activity.packageManager) != null) {
            // The result is sent before the activity starts, so 0 means only that a handler
            // exists, not that the user rated the app.
            callback?.onComplete(Result(0))
            activity.startActivity(intent)
        } else {
            callback?.onComplete(Result(-1))
        }
    }

    private fun inAppReview(
            activity: Activity,
            callback: OpenEvaluationCallback
    ) {
        val manager: ReviewManager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        // The flow has two async steps: requestReviewFlow yields the ReviewInfo that
        // launchReviewFlow needs, so the launch must happen inside this listener.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
                // The completion listener reports 0 whether or not the launch task succeeded.
                flow.addOnCompleteListener {
                    callback.onComplete(Result(0))
                }
            } else {
                LogUtils.e(task.toString())
                callback.onComplete(Result(-1))
            }
        }
    }

    override fun openAchievementSystem(
            activity: Activity, entity: AchievementEntity?, callback: AchievementCallback
    ) {
        // A null entity is rejected with 203 before any Play Games call is made.
        if (null == entity) {
            dispatchResult(callback, 203, "openAchievementSystem param is null")
            return
        }
        // Sign in to Play Games first when the player is not yet authenticated
        isAuthenticated(activity, object : InnerCallback<Void> {
            override fun onSucceed(data: Void?) {
                openAchievementSystemInternal(activity, entity, callback)
            }

            override fun onFailed(code: Int, message: String) {
                // The code and message from the failed authentication check are dropped; only a
                // failed sign-in (202) reaches the caller.
                login(activity, object : InnerCallback<Void> {
                    override fun onSucceed(data: Void?) {
                        openAchievementSystemInternal(activity, entity, callback)
                    }

                    override fun onFailed(code: Int, message: String) {
                        dispatchResult(callback, code, message)
                    }
                })
            }
        })
    }

    /**
     * When the callback is null, the result is silently discarded.
     */
    fun dispatchResult(callback: AchievementCallback?, code: Int, message: String?) {
        if (null == callback) {
            return
        }
        val result = Result<Void>(code, message)
        callback.onComplete(result)
    }

    fun openAchievementSystemInternal(
        activity: Activity,
        achievementEntity: AchievementEntity,
        callback: AchievementCallback,
    ) {
        // There is no else branch, so an unknown type does nothing and the callback is never
        // invoked. Types 4 and 5 receive no callback, and types 2 and 3 report only validation
        // errors, never success.
        when (achievementEntity.type) {
            TYPE_SHOW -> {
                show(activity, callback)
            }
            TYPE_COMMIT -> {
                commit(activity, achievementEntity, callback)
            }
            TYPE_COMMIT_CONTINUITY -> {
                commitContinuity(activity, achievementEntity, callback)
            }

            TYPE_SHOW_LEADERBOARD -> {
                showLeaderBoard(activity)
            }
            TYPE_SUBMIT_SCORE -> {
                submitScore(activity, achievementEntity)
            }
        }
    }

    private fun submitScore(
        activity: Activity,
        achievementEntity: AchievementEntity
    ) {
        // A missing id or score makes this return silently, without a result.
        val id = achievementEntity.achievementId
        if (id.isNullOrEmpty()) {
            return
        }
        val achievementScore = achievementEntity.achievementScore
        if (achievementScore.isNullOrEmpty()) {
            return
        }
        // For example, "1500" submits 1500, while "abc" falls back to 0 and still submits 0.
        val score = parseLong(achievementScore)
        PlayGames.getLeaderboardsClient(activity).submitScore(id, score)
    }

    private fun showLeaderBoard(activity: Activity) {
        val allLeaderboardsIntent =
            PlayGames.getLeaderboardsClient(activity).allLeaderboardsIntent

        // Only success is handled; when the intent cannot be obtained, nothing happens.
        allLeaderboardsIntent.addOnSuccessListener { intent ->
            activity.startActivityForResult(
                intent,
                RC_LEADERBOARD_UI
            )
        }
    }

    private fun commitContinuity(
        activity: Activity,
        achievementEntity: AchievementEntity,
        callback: AchievementCallback
    ) {
        val step =
            achievementEntity.achievementStep
        // The step is validated before the id, so when both are missing the caller sees the step
        // message.
        if (step.isNullOrEmpty()) {
            dispatchResult(callback, 203, "step cannot be null")
            return
        }
        if (achievementEntity.achievementId.isNullOrEmpty()) {
            dispatchResult(callback, 203, "achievementId cannot be null")
            return
        }
        // For example, "5" gives 5, while "5.0" or "x" give null and produce 203.
        val steps = step.toIntOrNull()
        if (steps == null) {
            dispatchResult(callback, 203, "step should be a valid integer")
            return
        }
        // The increment is fire-and-forget; its task outcome is not reported.
        PlayGames.getAchievementsClient(activity)
            .increment(achievementEntity.achievementId,
                steps)
    }

    // Falls back to -1000 when the value is not a valid number
    private fun parseInt(finishPercent: String): Int  = try {
        finishPercent.toInt()
    } catch (e: Throwable) {
        -1000
    }

    /**
     * Any value that does not parse as a Long becomes 0, instead of throwing.
     */
    private fun parseLong(score: String): Long = try {
        score.toLong()
    } catch (e: Throwable) {
        0
    }

    private fun commit(
        activity: Activity,
        achievementEntity: AchievementEntity,
        callback: AchievementCallback
    ) {
        val finishPercent =
            achievementEntity.achievementFinishPercent
        if (finishPercent.isNullOrEmpty()) {
            dispatchResult(callback, 203, "finishPercent cannot be null")
            return
        }
        if (achievementEntity.achievementId.isNullOrEmpty()) {
            dispatchResult(callback, 203, "achievementId cannot be null")
            return
        }
        // For example, "100" and "150" pass, "99" fails, and "abc" becomes -1000 and fails.
        if (parseInt(finishPercent) < 100) {
            dispatchResult(
                callback,
                203,
                "finishPercent value should equals 100 when you commit"
            )
            return
        }
        // Called only when the id is non-empty and the parsed percent is at least 100; the unlock
        // task's outcome is not reported.
        PlayGames.getAchievementsClient(activity)
            .unlock(achievementEntity.achievementId)
    }

    private fun show(activity: Activity, callback: AchievementCallback?) {
        // On success, the achievements screen opens under RC_ACHIEVEMENT_UI. On failure, 204 is
        // sent with the exception message.
        PlayGames.getAchievementsClient(activity).achievementsIntent.addOnSuccessListener { intent ->
            activity.startActivityForResult(intent, RC_ACHIEVEMENT_UI)
        }.addOnFailureListener {
            it.printStackTrace()
            LogUtils.e("show Achievement fail, " + it.message)
            dispatchResult(callback, 204, it.message)
        }
    }

    private fun isAuthenticated(activity: Activity, callback: InnerCallback<Void>) {
        val client = PlayGames.getGamesSignInClient(activity)
        client.isAuthenticated().addOnCompleteListener { isAuthenticatedTask ->
            val isAuthenticated =
                isAuthenticatedTask.isSuccessful && isAuthenticatedTask.result.isAuthenticated
            if (isAuthenticated) {
                callback.onSucceed(null)
                LogUtils.d("Achievement is Authenticated")
            } else {
                LogUtils.d("Achievement is not Authenticated, need login")
                callback.onFailed(201, "need login")
            }
        }
    }

    fun login(activity: Activity, callback: InnerCallback<Void>) {
        val client = PlayGames.getGamesSignInClient(activity)
        client.signIn().addOnCompleteListener { task ->
            if (task.isSuccessful && null != task.result && task.result.isAuthenticated
            ) {
                LogUtils.d("Achievement login succeed")
                callback.onSucceed(null)
            } else {
                LogUtils.e("Achievement login failed, " + task.getException())
                // When the task has no exception, Kotlin's nullable toString gives the message
                // "null".
                callback.onFailed(202, task.getException().toString() + "")
            }
        }
    }
}
