package com.renlara.sdk.overseas.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlara.sdk.common.network.ThreadManager;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.EvveNixPlatform;
import com.renlara.sdk.overseas.callback.EvveNixCallback;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.manager.DialogManagerImpl;
import com.renlara.sdk.overseas.ui.BaseDialog;
import com.renlara.sdk.overseas.user.entity.BindMsgBean;
import com.renlara.sdk.overseas.user.entity.UserInfo;
import com.renlara.sdk.overseas.user.login.LoginManager;
import com.renlara.sdk.overseas.util.AccountUtils;
import com.renlara.sdk.overseas.util.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.renlara.sdk.overseas.privacy.manager.impl.PrivacyManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubhost.AndroidKeyStoreProvider;
import stubserver.AccountRoutes;
import stubserver.StubServer;

/**
 * The game's side of the account tests: starts the stand-in server, gives the host its
 * AndroidKeyStore, runs the SDK's application start and initSDK against the server from a plain
 * activity, and records what reaches the game's callback. Helpers tap the SDK's dialogs by view
 * name and wait for the server's answers.
 */
public final class AccountHost {

    private static final AtomicInteger NAMES = new AtomicInteger();

    public final Activity activity;
    public final List<String> events = new ArrayList<>();
    UserInfo user;
    BindMsgBean bound;

    private AccountHost(Activity activity) {
        this.activity = activity;
    }

    static AccountHost start() throws Exception {
        return start(1);
    }

    /**
     * The same with the given package (1 sells through Google Play only).
     */
    public static AccountHost start(int packageId) throws Exception {
        StubServer server = StubServer.start();
        AccountHost host = applicationStart();
        InitializeEntity entity = new InitializeEntity();
        entity.appId = 2001;
        entity.appKey = "account-test-key";
        entity.packageId = packageId;
        entity.gameUrl = server.baseUrl() + "/";
        entity.isSkipPrivacy = true;
        EvveNixPlatform.initSDK(host.activity, entity, host.callback());
        host.await("init", () -> host.events.contains("initSucceed"));
        return host;
    }

    /**
     * The application start only (the saved accounts open in the background, and the start waits
     * until that work, with its move of legacy rows, is done), with an activity.
     */
    static AccountHost applicationStart() throws Exception {
        freshLoginState();
        AndroidKeyStoreProvider.install();
        DialogManagerImpl.getInstance().close();
        Field storage = Class.forName("com.renlara.sdk.overseas.user.data.AccountManager")
                .getDeclaredField("secureDataStorage");
        storage.setAccessible(true);
        storage.set(null, null);
        EvveNixPlatform.applicationOnCreate(RuntimeEnvironment.getApplication());
        AccountHost host = new AccountHost(Robolectric.buildActivity(Activity.class).setup().get());
        Field workers = ThreadManager.class.getDeclaredField("executor");
        workers.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) workers.get(ThreadManager.getInstance());
        host.await("account storage", () -> get(storage) != null && executor.getActiveCount() == 0);
        return host;
    }

    /**
     * Each test is a new start of the app: no init or login flow left running by another test.
     */
    public static void freshLoginState() throws ReflectiveOperationException {
        for (Class<?> manager : new Class<?>[]{Class.forName("com.renlara.sdk.overseas.init.InitManagerImpl"),
                LoginManager.class}) {
            Field state = manager.getDeclaredField(manager == LoginManager.class ? "state" : "initState");
            state.setAccessible(true);
            state.setInt(null, 0);
        }
        AccountUtils.INSTANCE.setShowMainUI(false);
    }

    /**
     * Forgets the privacy agreement and dialog of earlier tests in this JVM (the manager is a singleton).
     */
    public static void forgetPrivacyAgreement() throws ReflectiveOperationException {
        for (String name : new String[]{"isShowPrivacy", "dialog"}) {
            Field field = PrivacyManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(PrivacyManagerImpl.getInstance(), name.equals("dialog") ? null : false);
        }
    }

    private static Object get(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A name no other test has used in this JVM (the stand-in server keeps its accounts).
     */
    public static String newName(String prefix) {
        return prefix + System.nanoTime() % 100000000 + NAMES.incrementAndGet();
    }

    private EvveNixCallback callback() {
        return new EvveNixCallback() {
            @Override
            public void initSucceed() {
                events.add("initSucceed");
            }

            @Override
            public void onPrivacyState(boolean agreed) {
            }

            @Override
            public void initFailed(int code, String msg) {
                events.add("initFailed " + code + " " + msg);
            }

            @Override
            public void loginSuccess(UserInfo userInfo) {
                user = userInfo;
                events.add("loginSuccess " + userInfo.getUserName());
            }

            @Override
            public void loginFail(int code, String message) {
                events.add("loginFail " + code + " " + message);
            }

            @Override
            public void loginCancel() {
                events.add("loginCancel");
            }

            @Override
            public void doSwitch() {
                events.add("doSwitch");
            }

            @Override
            public void onLogout() {
                events.add("onLogout");
            }

            @Override
            public void bindSucceed(BindMsgBean bindMsgBean) {
                bound = bindMsgBean;
                events.add("bindSucceed " + bindMsgBean.getAccountType());
            }

            @Override
            public void bindFailed(int type, int code, String msg) {
                events.add("bindFailed " + type + " " + code);
            }

            @Override
            public void deleteSucceed() {
                events.add("deleteSucceed");
            }

            @Override
            public void deleteFailed(int code, String msg) {
                events.add("deleteFailed " + code);
            }
        };
    }

    public void await(String what, BooleanSupplier condition) {
        await(what, events, condition);
    }

    /**
     * Runs the main looper (advancing its clock) until the condition holds or 10 s have passed; a
     * timeout shows the events heard so far.
     */
    public static void await(String what, List<String> events, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + "; events " + events, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void awaitEvent(String prefix) {
        await(prefix, () -> lastEvent() != null && lastEvent().startsWith(prefix));
    }

    public String lastEvent() {
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    /**
     * The SDK dialog in front (the dialog manager's top).
     */
    Dialog front() {
        return DialogManagerImpl.getInstance().getsDialogs().isEmpty() ? null
                : DialogManagerImpl.getInstance().getsDialogs().peek();
    }

    public <D extends Dialog> D awaitFront(Class<D> type) {
        await(type.getSimpleName(), () -> type.isInstance(front()) && front().isShowing());
        return type.cast(front());
    }

    /**
     * The last dialog shown by anyone (alerts are not on the dialog manager's stack).
     */
    public Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    public static <V extends View> V view(Dialog dialog, String name) {
        View view = dialog.findViewById(ResourceUtils.getId(name));
        if (view == null) {
            throw new AssertionError("no view " + name + " in " + dialog);
        }
        @SuppressWarnings("unchecked")
        V v = (V) view;
        return v;
    }

    /**
     * A view of the page (fragment) the dialog shows now.
     */
    public static <V extends View> V inPage(Dialog dialog, String name) {
        View page = ((BaseDialog<?>) dialog).getFragmentManager().currentFragment;
        View view = page == null ? null : page.findViewById(ResourceUtils.getId(name));
        if (view == null) {
            throw new AssertionError("no view " + name + " on the page of " + dialog);
        }
        @SuppressWarnings("unchecked")
        V v = (V) view;
        return v;
    }

    /**
     * Waits until the dialog's current page is of the given type and built.
     */
    public <F extends View> F awaitPage(Dialog dialog, Class<F> type) {
        await(type.getSimpleName(), () -> {
            View page = ((BaseDialog<?>) dialog).getFragmentManager().currentFragment;
            return type.isInstance(page) && ((android.view.ViewGroup) page).getChildCount() > 0;
        });
        return type.cast(((BaseDialog<?>) dialog).getFragmentManager().currentFragment);
    }

    public void tapInPage(Dialog dialog, String name) {
        allowTap();
        inPage(dialog, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void typeInPage(Dialog dialog, String name, String text) {
        AccountHost.<TextView>inPage(dialog, name).setText(text);
    }

    /**
     * Does what mails a code to the address and returns the new code once it is there.
     */
    String mailedCode(String address, Runnable mailing) {
        String before = AccountRoutes.lastCodeSentTo(address);
        mailing.run();
        await("the code mail to " + address, () -> AccountRoutes.lastCodeSentTo(address) != null
                && !AccountRoutes.lastCodeSentTo(address).equals(before));
        return AccountRoutes.lastCodeSentTo(address);
    }

    /**
     * Taps a login method ("guest", "login", ...) in the entry dialog's list.
     */
    void pickLoginMethod(Dialog entry, String method) {
        ListView methods = view(entry, "ll_login_type");
        int position = 0;
        while (!method.equals(methods.getAdapter().getItem(position))) {
            position++;
        }
        methods.performItemClick(methods.getAdapter().getView(position, null, methods), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the confirm button of the alert shown last.
     */
    void confirmAlert() {
        await("an alert", () -> latest() instanceof com.renlara.sdk.overseas.ui.AlertDialog && latest().isShowing());
        tap(latest(), "btn_confirm");
    }

    static void type(Dialog dialog, String name, String text) {
        AccountHost.<TextView>view(dialog, name).setText(text);
    }

    /**
     * Taps a view; guarded taps (CommonUtils.isDoubleClick) are let through as a person's taps
     * seconds apart would be.
     */
    public void tap(Dialog dialog, String name) {
        allowTap();
        view(dialog, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void allowTap() {
        try {
            Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds an account of the given type ("com.google", "com.facebook.auth.login") to the device.
     */
    static void addDeviceAccount(String name, String type) {
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(new Account(name, type), null, null);
    }

    /**
     * Puts Google Play services on the device.
     */
    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Opens the activity the SDK started for a result (the Facebook login screen), lets it answer
     * and hands its result back to the SDK, as the host activity's onActivityResult does.
     */
    public void answerStartedActivity() {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertTrue("no activity started for a result", started != null);
        Activity screen = Robolectric.buildActivity(classOf(started.intent), started.intent).setup().get();
        ShadowActivity screenShadow = shadowOf(screen);
        Intent data = screenShadow.getResultIntent();
        EvveNixPlatform.onActivityResult(activity, started.requestCode, screenShadow.getResultCode(), data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
