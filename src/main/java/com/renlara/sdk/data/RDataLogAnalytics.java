/*
 * Builds upload records from tracked events, queues them in memory and sends them in batches.
 * trackEvent fills a record from the event plus the config's channel and the current user and
 * role, all held in RDataLogInstance. track queues the record, and every entry point (config,
 * consent change, lifecycle hook, new event) calls flush. flush moves the queue into a batch under
 * its lock and hands it to a ThreadManager task, which puts the batch back at the head of the
 * queue if the upload fails.
 */
package com.renlara.sdk.data;

import com.renlara.sdk.common.network.ThreadManager;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.config.RDataConfig;
import com.renlara.sdk.data.config.RDataKey;
import com.renlara.sdk.data.event.base.TrackEvent;
import com.renlara.sdk.data.interfaces.IRoleInfo;
import com.renlara.sdk.data.interfaces.IUserInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The analytics uploader. Events are held until it has a config and the player agreed to the
 * privacy policy, then POSTed as JSON {@code {"project": ..., "data": [event, ...]}} to the log
 * URL + {@link Constants#UPLOAD_URL_NEW}; a failed upload keeps its events for the next one.
 */
public final class RDataLogAnalytics {

    private static final RDataLogAnalytics INSTANCE = new RDataLogAnalytics();

    /**
     * One id per run of the app, so a run's events can be told apart.
     */
    private final String lifecycleId = UUID.randomUUID().toString();
    /**
     * Holds the events waiting for upload, oldest first. Every access is synchronized on the list
     * itself because the background upload task puts failed batches back.
     */
    private final List<RDataEvent> pending = new ArrayList<>();
    /**
     * Volatile so that a change made on one thread is seen by flush on another.
     */
    private volatile boolean privacy;

    private RDataLogAnalytics() {
    }

    public static RDataLogAnalytics getInstance() {
        return INSTANCE;
    }

    public void init(RDataConfig config) {
        updateConfig(config);
    }

    public void updateConfig(RDataConfig config) {
        RDataLogInstance.getInstance().setConfig(config);
        // Consent only turns on here. Once it is true, a config whose isPrivacy() is false leaves
        // it true; only updatePrivacyState can turn it off.
        privacy = privacy || config.isPrivacy();
        flush();
    }

    public void updatePrivacyState(boolean state) {
        // Unlike updateConfig, this can withdraw consent; later flushes then hold events until
        // consent returns.
        privacy = state;
        flush();
    }

    /**
     * The lifecycle hooks only retry the upload, so events queued before config or consent go out
     * at the next hook.
     */
    public void onResume() {
        flush();
    }

    public void onPause() {
        flush();
    }

    public void onDestroy() {
        flush();
    }

    public void updateRoleInfo(IRoleInfo roleInfo) {
        RDataLogInstance.getInstance().setiRoleInfo(roleInfo);
    }

    public void updateUserInfo(IUserInfo userInfo) {
        RDataLogInstance.getInstance().setiUserInfo(userInfo);
    }

    public void trackEvent(TrackEvent trackEvent) {
        // The record is built now, so the user, role and time are those at tracking, not at
        // upload.
        track(new RDataEvent(trackEvent.getEventName(), toData(trackEvent)));
    }

    /**
     * Also reached through RData.trackEvent with an already built event. flush runs after the add,
     * outside the lock.
     */
    void track(RDataEvent event) {
        synchronized (pending) {
            pending.add(event);
        }
        flush();
    }

    private Map<String, Object> toData(TrackEvent trackEvent) {
        RDataLogInstance instance = RDataLogInstance.getInstance();
        IUserInfo user = instance.getiUserInfo();
        IRoleInfo role = instance.getiRoleInfo();
        Map<String, Object> properties = new HashMap<>();
        // Shared fields go in first and the event's own properties last, so on a key clash putAll
        // lets the event's value win; e.g. an event property under OS_SOURCE replaces "android".
        properties.put(RDataKey.LIFECYCLE_ID, lifecycleId);
        properties.put(RDataKey.OS_SOURCE, "android");
        properties.put(RDataKey.CLIENT_VERSION, AppUtils.getVersionName());
        properties.put(RDataKey.BUNDLE_ID, AppUtils.getPackageName());
        // Channel, user and role fields are left out, not set to null, when that part is unknown.
        ChannelInfo channel = instance.getConfig() == null ? null : instance.getConfig().getChannelInfo();
        if (channel != null) {
            properties.put(RDataKey.PACKAGE_ID, channel.getPackageId());
            properties.put(RDataKey.CHANNEL_ID, channel.getChannelId());
            properties.put(RDataKey.SUB_CHANNEL_ID, channel.getSubChannelId());
            properties.put(RDataKey.SDK_VERSION, channel.getSdkVersion());
            properties.put(RDataKey.SDK_ABSTRACT_VERSION, channel.getSdkAbstractVersion());
        }
        if (user != null) {
            properties.put(RDataKey.GAME_USER_ID, user.getGameUserId());
            properties.put(RDataKey.ACCOUNT_LOGIN_TYPE, user.getAccountType());
        }
        if (role != null) {
            properties.put(RDataKey.GAME_ZONE_ID, role.getGameZoneId());
            properties.put(RDataKey.ROLE_ID, role.getRoleId());
            properties.put(RDataKey.ROLE_NICKNAME, role.getRoleNickName());
            properties.put(RDataKey.ROLE_LEVEL, role.getRoleLevel());
        }
        properties.putAll(trackEvent.getProperties());

        Map<String, Object> data = new HashMap<>();
        data.put(RDataKey.TYPE, "track");
        data.put(RDataKey.EVENT_NAME, trackEvent.getEventName());
        // The time is formatted in the device's default time zone, down to milliseconds. A new
        // formatter is made per call because SimpleDateFormat must not be shared across threads.
        data.put(RDataKey.TIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
        data.put(RDataKey.DISTINCT_ID, DeviceUtils.getDeviceNo());
        if (user != null) {
            data.put(RDataKey.ACCOUNT_ID, user.getGameUserId());
        }
        data.put(RDataKey.PROPERTIES, properties);
        return data;
    }

    /**
     * Uploads the held events on a background thread, once there is a config and consent.
     */
    private void flush() {
        RDataConfig config = RDataLogInstance.getInstance().getConfig();
        // With no config or no consent, events stay queued and nothing is dropped.
        if (config == null || !privacy) {
            return;
        }
        List<RDataEvent> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            // The queue is copied and then cleared inside the lock, so events tracked during the
            // upload start a new queue instead of joining this batch.
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        ThreadManager.getInstance().start(() -> {
            if (!upload(config, batch)) {
                synchronized (pending) {
                    // Index 0 puts the failed batch ahead of anything queued meanwhile, which
                    // keeps oldest-first order. No retry is scheduled; the batch goes out with the
                    // next flush.
                    pending.addAll(0, batch);
                }
            }
        });
    }

    private boolean upload(RDataConfig config, List<RDataEvent> batch) {
        String url = config.getLogUrl();
        // Trailing slashes are removed before the path constant is appended; e.g. a log URL ending
        // in "//" loses both.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        url += Constants.UPLOAD_URL_NEW;
        List<Map<String, Object>> data = new ArrayList<>();
        for (RDataEvent event : batch) {
            data.add(event.getData());
        }
        Map<String, Object> body = new HashMap<>();
        body.put("project", config.getProject());
        body.put("data", data);
        String json = JsonUtils.toJson(body);
        if (config.isDebug()) {
            LogUtils.d(Constants.LOG_TAG, "upload " + url + ": " + json);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 10 s to connect and 30 s to read the response; either timeout throws and
            // counts as a failed upload.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Only 200 counts as success; any other code, including other 2xx codes, keeps the
            // batch for a later flush.
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtils.e(Constants.LOG_TAG, "upload failed, http " + code);
            }
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            LogUtils.e(Constants.LOG_TAG, "upload failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
