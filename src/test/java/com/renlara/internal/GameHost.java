package com.renlara.internal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.meltevia.integrate.MelteViaApplication;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.component.PocketLifecycleComponent;
import com.renlara.pluginlibs.ComponentFactory;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.privacy.dialog.PrivacyDialog;
import com.renlara.sdk.overseas.user.AccountHost;
import com.renlara.sdk.overseas.util.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubhost.AndroidKeyStoreProvider;
import stubserver.StubServer;

/**
 * The game's side of the overseas core tests: starts the stand-in server, runs the application start
 * through the lifecycle plugin the plugin config names (as MelteViaApplication does) and the game
 * activity's onCreate through MelteviaSDK, and records what reaches the game's callbacks.
 */
final class GameHost {

    final Activity activity;
    final List<String> events = new ArrayList<>();

    private GameHost(Activity activity) {
        this.activity = activity;
    }

    static GameHost start() {
        StubServer server = StubServer.start();
        AndroidKeyStoreProvider.install();
        Application application = RuntimeEnvironment.getApplication();
        // The app's config names the stand-in server's default address; point it at the port in use.
        SDKConfigData config = MelteviaSDK.getData(application);
        for (String key : config.stringPropertyNames()) {
            config.put(key, config.getValue(key).replace("http://127.0.0.1:18080", server.baseUrl()));
        }
        if (!(application instanceof MelteViaApplication)) {
            ComponentFactory.getInstance().init(application, MelteviaSDK.PLUGIN_CONFIG_FILE);
            PocketLifecycleComponent.getInstance().getListener().applicationOnCreate(application);
        }
        forgetEarlierInit();
        GameHost host = new GameHost(Robolectric.buildActivity(Activity.class).setup().get());
        MelteviaSDK.onCreate(host.activity, null);
        return host;
    }

    /**
     * The SDK keeps its init state and privacy dialog for the process; a test is a new start of the
     * app, so an init an earlier test left waiting (e.g. on the privacy dialog) is forgotten.
     */
    private static void forgetEarlierInit() {
        try {
            Field state = Class.forName("com.renlara.sdk.overseas.init.InitManagerImpl").getDeclaredField("initState");
            state.setAccessible(true);
            state.setInt(null, 0);
            AccountHost.forgetPrivacyAgreement();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the SDK through the façade, agreeing to the privacy dialog if it shows.
     */
    void init() {
        MelteviaSDK.initSDK(activity, initCallBack());
        await("init", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof PrivacyDialog && dialog.isShowing()) {
                tap(dialog.findViewById(ResourceUtils.getId("btn_positive")));
            }
            return events.contains("initSuccess") || events.stream().anyMatch(e -> e.startsWith("initFail"));
        });
    }

    GameInitCallBack initCallBack() {
        return new GameInitCallBack() {
            @Override
            public void initSuccess() {
                events.add("initSuccess");
            }

            @Override
            public void initFail(int code, String msg) {
                events.add("initFail " + code + " " + msg);
            }

            @Override
            public void exInfoBack(String msg) {
                events.add("exInfoBack " + msg);
            }

            @Override
            public void localGoodsCallback(String productId) {
                events.add("localGoodsCallback " + productId);
            }
        };
    }

    /**
     * Taps a view as a person would, seconds after the last tap (CommonUtils.isDoubleClick).
     */
    void tap(View view) {
        try {
            Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Marks an app as installed on the device (Facebook, the Play Store, Play services, ...).
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Hands a result back to the game activity as its onActivityResult would: through MelteviaSDK.
     */
    void answer(int requestCode, int resultCode, Intent data) {
        MelteviaSDK.onActivityResult(requestCode, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The messages a stand-in logged under its tag.
     */
    static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.type >= Log.DEBUG)
                .map(item -> item.msg).collect(Collectors.toList());
    }

    void await(String what, BooleanSupplier condition) {
        AccountHost.await(what, events, condition);
    }
}
