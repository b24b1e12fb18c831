/*
 * Gives the game one static class for SDK startup, login and account control, payment, binding and
 * deletion, customer service, achievements, community, evaluation, role reporting and Activity
 * event hooks. Each method takes the caller's Activity or Context, data objects and callback and
 * hands them to EvveNix.getInstance(), so this class keeps no state of its own. Every method
 * returns void; where a callback is passed, results come back through it rather than as a return
 * value.
 */
package com.renlara.sdk.overseas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renlara.sdk.overseas.callback.AchievementCallback;
import com.renlara.sdk.overseas.callback.CustomerServiceCallback;
import com.renlara.sdk.overseas.callback.OpenEvaluationCallback;
import com.renlara.sdk.overseas.callback.EvveNixCallback;
import com.renlara.sdk.overseas.callback.SocialCallback;
import com.renlara.sdk.overseas.core.EvveNix;
import com.renlara.sdk.overseas.entity.AchievementEntity;
import com.renlara.sdk.overseas.entity.CustomerServiceEntity;
import com.renlara.sdk.overseas.entity.RoleInfoEntity;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.pay.callback.OnPayCallBack;
import com.renlara.sdk.overseas.pay.entity.PurchaseParams;
import com.renlara.sdk.overseas.social.bean.SocialBean;
import com.renlara.sdk.overseas.user.bind.callback.CheckBindCallBack;
import com.renlara.sdk.overseas.user.callback.CheckDeleteCallBack;

/**
 * Static entry point for the game; every method logs its name under TAG and then forwards
 * unchanged to the EvveNix singleton.
 */
public class EvveNixPlatform {
    /**
     * Public so other code can log under the same tag; every method here writes its name to the
     * info log with it, which gives a trace of the calls a game makes.
     */
    public static final String TAG = "Road7OverseasSDK";

    public static void applicationOnCreate(Application application){
        Log.i(TAG, "----applicationOnCreate()-----");
        EvveNix.getInstance().applicationOnCreate(application);
    }

    public static void initSDK(Activity activity, InitializeEntity initInfo, EvveNixCallback callback) {
        Log.i(TAG, "----initSDK()-----");
        EvveNix.getInstance().initSDK(activity, initInfo, callback);
    }

    /**
     * The three login entry points share one EvveNix.login call and differ only in arguments: here
     * the caller's accountType goes through with both boolean flags false.
     */
    public static void showLogin(Activity activity, int accountType) {
        Log.i(TAG, "----showLogin()-----");
        EvveNix.getInstance().login(activity, accountType, false, false);
    }

    /**
     * Auto login takes no account type from the caller, passing -1, and sets only the first
     * boolean flag.
     */
    public static void autoLogin(Activity activity) {
        Log.i(TAG, "----autoLogin()-----");
        EvveNix.getInstance().login(activity, -1, true, false);
    }
    /**
     * Silent login keeps the caller's accountType and sets only the second boolean flag.
     */
    public static void silentLogin(Activity activity, int accountType) {
        Log.i(TAG, "----silentLogin()-----");
        EvveNix.getInstance().login(activity, accountType, false, true);
    }

    public static void switchAccount(Activity context, int accountType) {
        Log.i(TAG, "----switchAccount()-----");
        EvveNix.getInstance().switchAccount(context, accountType);
    }

    /**
     * The second argument is fixed at true, so callers of this facade cannot pass another value.
     */
    public static void logout(Activity activity) {
        Log.i(TAG, "----logout()-----");
        EvveNix.getInstance().logout(activity, true);
    }

    public static void pay(Activity activity, PurchaseParams purchaseParams, OnPayCallBack callBack) {
        Log.i(TAG, "----pay()-----");
        EvveNix.getInstance().pay(activity, purchaseParams, callBack);
    }

    public static void checkBindState(Activity activity, CheckBindCallBack callBack) {
        Log.i(TAG, "----checkBindState()-----");
        EvveNix.getInstance().checkBindState(activity, callBack);
    }

    public static void bindAccount(Activity activity, int accountType) {
        Log.i(TAG, "----bindAccount()-----");
        EvveNix.getInstance().bindAccount(activity, accountType);
    }

    /**
     * Whether deletion is allowed is not returned here; the answer arrives through the
     * CheckDeleteCallBack.
     */
    public static void deleteAccountEnabled(Activity activity, CheckDeleteCallBack callBack) {
        Log.i(TAG, "----deleteAccountEnabled()-----");
        EvveNix.getInstance().deleteAccountEnabled(activity, callBack);
    }

    public static void deleteAccount(Activity activity) {
        Log.i(TAG, "----deleteAccount()-----");
        EvveNix.getInstance().deleteAccount(activity);
    }
    public static void openPersonalCenter(Activity activity) {
        Log.i(TAG, "----openPersonalCenter()-----");
        EvveNix.getInstance().openPersonalCenter(activity);
    }

    /**
     * Unlike its neighbours this takes a plain Context, not an Activity.
     */
    public static void openCustomerService(Context context, CustomerServiceEntity entity, CustomerServiceCallback customerServiceCallback) {
        Log.i(TAG, "----openCustomerService()-----");
        EvveNix.getInstance().openCustomerService(context, entity, customerServiceCallback);
    }

    public static void openAchievementSystem(Activity activity, AchievementEntity entity, AchievementCallback achievementCallback) {
        Log.i(TAG, "----openAchievementSystem()-----");
        EvveNix.getInstance().openAchievementSystem(activity, entity, achievementCallback);
    }

    /**
     * 社区插件
     *
     * @param activity
     * @param socialBean
     * @param completeHandler
     */
    public static void socialPlugin(Activity activity, SocialBean socialBean, SocialCallback completeHandler){
        Log.i(TAG, "----socialPlugin()-----");
        EvveNix.getInstance().socialPlugin(activity, socialBean, completeHandler);
    }

    public static void openEvaluationSystem(Activity activity, String jsonStr, OpenEvaluationCallback openEvaluationCallback){
        Log.i(TAG, "----openEvaluationSystem()-----");
        EvveNix.getInstance().openEvaluationSystem(activity, jsonStr, openEvaluationCallback);
    }

    /**
     * The only method here with no Activity or Context parameter; the type code is appended to the
     * log line, so role reports can be told apart in the log.
     */
    public static void submitRoleData(int type, RoleInfoEntity roleInfoEntity) {
        Log.i(TAG, "----submitRoleData()-----" + type);
        EvveNix.getInstance().submitRoleData(type, roleInfoEntity);
    }

    /**
     * This and onActivityResult pass the host Activity's own events through with the same
     * arguments, so the SDK sees back presses and returned results.
     */
    public static void onBackPressed(Activity context) {
        Log.i(TAG, "----onBackPressed()-----");
        EvveNix.getInstance().onBackPressed(context);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "----onActivityResult()-----");
        EvveNix.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

}
