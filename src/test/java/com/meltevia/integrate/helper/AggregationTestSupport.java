package com.meltevia.integrate.helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.common.Road7CommonLib;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What the aggregation layer's tests share: an activity the layer works for, its config pointed at
 * a path of the stand-in server, and waiting for requests to come back.
 */
final class AggregationTestSupport {

    private static final SDKConfigData saved = new SDKConfigData();

    private AggregationTestSupport() {
    }

    /**
     * A fresh activity for the layer, with the app's config (appId 1001, package 100101) sent to
     * the given base URL.
     */
    static Activity prepare(String gameUrl) {
        Road7CommonLib.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKMeltevia.getInstance().setContext(activity);
        SDKConfigData params = SDKMeltevia.getInstance().getSDKParams();
        saved.clear();
        saved.putAll(params);
        params.put("appId", "1001");
        params.put("packageId", "100101");
        params.put("encryptKey", "");
        params.put("abstractAlternateGameUrl", "");
        params.put("isAbstractFirst", "0");
        params.put("gameUrl", gameUrl);
        return activity;
    }

    /**
     * Puts back the config that prepare found, for the tests that follow.
     */
    static void restore() {
        SDKConfigData params = SDKMeltevia.getInstance().getSDKParams();
        params.clear();
        params.putAll(saved);
    }

    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
