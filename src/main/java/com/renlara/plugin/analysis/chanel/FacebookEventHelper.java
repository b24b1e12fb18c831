/*
 * Sends analytics events to the Facebook SDK through an AppEventsLogger created in initAnalysis,
 * which must run before any event. Most events go out under the name given. register and
 * completedTutorial use fixed Facebook event names instead. logEvent sends any event named "pay"
 * through logPurchase rather than the generic logger.
 */
package com.renlara.plugin.analysis.chanel;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.renlara.plugin.analysis.chanel.impl.IEventImpl;
import com.renlara.sdk.common.util.LogUtils;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookEventHelper implements IEventImpl {


    private final String facebookId;
    private AppEventsLogger mAppEventsLogger;

    public FacebookEventHelper(String facebookId) {
        this.facebookId = facebookId;
    }

    @Override
    public void initAnalysis(Application application, boolean debug) {
        // The SDK is set up and the app activated only on the first call in a process, but a new
        // logger is still built on each call.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(facebookId);
            FacebookSdk.sdkInitialize(application);
            AppEventsLogger.activateApp(application);
        }
        mAppEventsLogger = AppEventsLogger.newLogger(application);
        LogUtils.d("facebook init succeed: " + facebookId);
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
        // Only userId is kept from params; the incoming event name and all other entries are
        // dropped, and the currency is always "USD".
        String userId = params.getString("userId", "");
        Bundle bundle = new Bundle();
        bundle.putString("fb_currency", "USD");
        bundle.putString("userId", userId);
        logEvent("fb_mobile_complete_registration", bundle);
    }

    @Override
    public void login(String event, Bundle params) {
        track(event, params);
    }

    @Override
    public void completedTutorial(String event, Bundle params) {
        // Sends params as given under a fixed name, so unlike register, all entries are kept.
        logEvent("fb_mobile_tutorial_completion", params);
    }

    @Override
    public void purchase(String event, Bundle params) {
        // The order id fills both content fields. putAll runs last, so original entries with the
        // same keys win, and money and currency stay available for the purchase branch in
        // logEvent.
        String gameOrderId = params.getString("gameOrderId");
        Bundle bundle = new Bundle();
        String currency = params.getString("currency");
        bundle.putString("fb_currency", currency);
        bundle.putString("fb_content_id", gameOrderId);
        bundle.putString("fb_content", gameOrderId);
        bundle.putAll(params);
        logEvent(event, bundle);
    }

    @Override
    public void levelUp(String event, Bundle params) {
        track(event, params);
    }

    @Override
    public void track(String event, Bundle params) {
        logEvent(event, params);
    }

    @Override
    public int getEventType() {
        return 3;
    }

    private void logEvent(String eventName, Bundle bundle) {
        LogUtils.d("facebook track " + eventName + " event");
        LogUtils.d("facebook track eventValues:" + bundle.toString());
        // Only an event named exactly "pay" becomes a purchase. The amount stays null when money
        // is empty. Currency.getInstance throws on a null or unknown code: "USD" works but "" does
        // not.
        if (eventName.equals("pay")) {
            String money = bundle.getString("money");
            BigDecimal purchaseAmount = null;
            if (!TextUtils.isEmpty(money)) {
                purchaseAmount = BigDecimal.valueOf(Double.parseDouble(money));
            }
            Currency currency = Currency.getInstance(bundle.getString("currency"));
            mAppEventsLogger.logPurchase(purchaseAmount, currency, bundle);
        } else {
            mAppEventsLogger.logEvent(eventName, bundle);
        }
    }
}
