/*
 * Sends analytics events to Firebase Analytics through the instance obtained in initAnalysis,
 * which must run before any event. register, login, levelUp and purchase use the fixed names
 * sign_up, login, level_up and purchase. completedTutorial and track send under the given name,
 * and googleId is only logged.
 */
package com.renlara.plugin.analysis.chanel;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlara.plugin.analysis.chanel.impl.IEventImpl;
import com.renlara.sdk.common.util.LogUtils;

public class FirebaseEventHelper implements IEventImpl {

    private FirebaseAnalytics mFirebaseAnalytics;
    private final String googleId;

    public FirebaseEventHelper(String googleId) {
        this.googleId = googleId;
    }

    @Override
    public void initAnalysis(Application application, boolean debug) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
        LogUtils.d("firebase init succeed: " + googleId);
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
        logEvent("sign_up", params);
    }

    @Override
    public void login(String event, Bundle params) {
        logEvent("login", params);
    }

    @Override
    public void completedTutorial(String event, Bundle params) {
        track(event, params);
    }

    @Override
    public void purchase(String event, Bundle param) {
        // Currency, money and order id are mapped to currency, price and transaction id as
        // strings. putAll then copies every original entry on top, so a key of the same name from
        // param replaces the mapped one.
        String currency = param.getString("currency");
        String amount = param.getString("money");
        String gameOrderId = param.getString("gameOrderId");
        Bundle bundle = new Bundle();
        bundle.putString("currency", currency);
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, gameOrderId);
        bundle.putString(FirebaseAnalytics.Param.PRICE, amount);
        bundle.putAll(param);
        logEvent("purchase", bundle);
    }

    @Override
    public void levelUp(String event, Bundle params) {
        logEvent("level_up", params);
    }

    @Override
    public void track(String event, Bundle param) {
        logEvent(event, param);
    }

    @Override
    public int getEventType() {
        return 4;
    }

    /**
     * Logs the name and Bundle, then passes both to Firebase unchanged.
     */
    private void logEvent(final String eventName, Bundle bundle) {
        LogUtils.d("firebase track " + eventName + " event");
        LogUtils.d("firebase track eventValues:" + bundle.toString());
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }
}
