/*
 * Sends analytics events to the Adjust SDK. initAnalysis must run first: it parses the app secret,
 * builds an AdjustConfig and calls Adjust.onCreate. Each event call then builds an AdjustEvent
 * whose token is the event name as passed in, copies the Bundle entries into string callback
 * parameters, and hands the event to trackEvent. register, login, completedTutorial and levelUp
 * all go through track, while purchase also sets revenue and order id. Activity resume and pause
 * are forwarded to Adjust.
 */
package com.renlara.plugin.analysis.chanel;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.renlara.plugin.analysis.chanel.impl.IEventImpl;
import com.renlara.plugin.analysis.chanel.impl.ILifeCycleImpl;
import com.renlara.sdk.common.util.LogUtils;

import java.util.Set;

public class AdjustEventHelper implements IEventImpl, ILifeCycleImpl {

    /**
     * Both are kept as given. adjustSecret is parsed only in initAnalysis, so a malformed value
     * shows up there as a logged failure.
     */
    private final String adjustToken;
    private final String adjustSecret;

    public AdjustEventHelper(String adjustToken, String adjustSecret) {
        this.adjustToken = adjustToken;
        this.adjustSecret = adjustSecret;
    }

    @Override
    public void initAnalysis(Application application, boolean debug) {
        String environment;
        // Debug runs report to Adjust's sandbox environment, and other runs report to production.
        if (debug) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        } else {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }

        String adjustSecretId = null;
        String adjustSecretInfo1 = null;
        String adjustSecretInfo2 = null;
        String adjustSecretInfo3 = null;
        String adjustSecretInfo4 = null;
        try {
            // Full-width commas are first turned into ASCII commas, so "1，2，3，4，5" parses the same
            // as "1,2,3,4,5". A null secret throws here and ends in the catch below.
            String tempSecret = adjustSecret.replace("，", ",");
            // A secret without any comma configures nothing and logs nothing.
            if (tempSecret.contains(",")) {
                String[] adjusts = tempSecret.split(",");
                // Only exactly five parts are used, each trimmed: "1, 2, 3, 4, 5" gives id 1 and
                // infos 2 to 5. Any other count, such as "1,2,3,4," which splits into four parts,
                // leaves all five null for the check below to reject.
                if (adjusts.length == 5) {
                    adjustSecretId = adjusts[0].trim();
                    adjustSecretInfo1 = adjusts[1].trim();
                    adjustSecretInfo2 = adjusts[2].trim();
                    adjustSecretInfo3 = adjusts[3].trim();
                    adjustSecretInfo4 = adjusts[4].trim();
                }

                // Rejects a missing token or any missing secret part. The message names only the
                // token even when a secret part is the cause.
                if (TextUtils.isEmpty(adjustToken) || TextUtils.isEmpty(adjustSecretId)
                        || TextUtils.isEmpty(adjustSecretInfo1) || TextUtils.isEmpty(adjustSecretInfo2)
                        || TextUtils.isEmpty(adjustSecretInfo3) || TextUtils.isEmpty(adjustSecretInfo4)) {
                    LogUtils.e("adjust init fail,  adjustToken is empty");
                    return;
                }
                AdjustConfig adjustConfig = new AdjustConfig(application, adjustToken, environment, true);
                adjustConfig.setLogLevel(LogLevel.VERBOSE);
                // Each part must parse as a long. A non-numeric part throws NumberFormatException,
                // which is caught below, and Adjust.onCreate is then skipped.
                adjustConfig.setAppSecret(Long.parseLong(adjustSecretId), Long.parseLong(adjustSecretInfo1), Long.parseLong(adjustSecretInfo2), Long.parseLong(adjustSecretInfo3), Long.parseLong(adjustSecretInfo4));
                Adjust.onCreate(adjustConfig);
                LogUtils.d("adjust init succeed: " + adjustToken);
            }
        } catch (Exception e) {
            LogUtils.e("adjust init fail, " + e.getMessage());
        }
    }

    @Override
    public void start() {

    }

    @Override
    public String getRealEventName(String event) {
        return event;
    }

    @Override
    public void register(String event, Bundle params) {
        track(event, params);
    }

    @Override
    public void login(String event, Bundle params) {
        track(event, params);
    }

    @Override
    public void completedTutorial(String event, Bundle params) {
        track(event, params);
    }

    /**
     * Unlike track, params must not be null here. Revenue is set only when money is non-empty; it
     * is parsed as a double and paired with the currency string, and a non-numeric money throws
     * out of this method. The order id is set even when absent.
     */
    @Override
    public void purchase(String event, Bundle params) {
        AdjustEvent adjustEvent = new AdjustEvent(event);
        String money = params.getString("money");
        if (!TextUtils.isEmpty(money)) {
            String currentCy = params.getString("currency");
            adjustEvent.setRevenue(Double.parseDouble(money), currentCy);
        }
        String gameOrderId = params.getString("gameOrderId");
        adjustEvent.setOrderId(gameOrderId);

        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            // Every entry, including money and currency, is also sent as a string callback
            // parameter, and a null value becomes "null".
            adjustEvent.addCallbackParameter(key, params.get(key) + "");
        }

        trackEvent(adjustEvent);
    }

    @Override
    public void levelUp(String event, Bundle params) {
        track(event, params);
    }

    @Override
    public void track(String event, Bundle params) {
        AdjustEvent adjustEvent = new AdjustEvent(event);
        // A null Bundle sends the event with no callback parameters.
        if (params != null) {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                adjustEvent.addCallbackParameter(key, params.get(key) + "");
            }
        }

        trackEvent(adjustEvent);
    }


    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public void onAnalysisCreate() {

    }

    /**
     * Resume and pause drive Adjust's session tracking, while create does nothing.
     */
    @Override
    public void onAnalysisResume() {
        Adjust.onResume();
    }

    @Override
    public void onAnalysisPause() {
        Adjust.onPause();
    }

    /**
     * Logs the event token and callback parameters, then hands the event to Adjust.
     */
    private void trackEvent(AdjustEvent adjustEvent) {
        LogUtils.d("adjust track " + adjustEvent.eventToken + " event");
        LogUtils.d("adjust track eventValues:Bundle[" + adjustEvent.callbackParameters.toString() + "]");
        Adjust.trackEvent(adjustEvent);
    }
}
