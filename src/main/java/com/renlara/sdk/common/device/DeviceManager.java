package com.renlara.sdk.common.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.network.ThreadManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The device's ids. The device number is the Google advertising id, else the Android id, else an
 * install UUID; an id on the server's list of invalid devices is passed over.
 */
public class DeviceManager {

    /**
     * Answer of {@link #getGoogleIdAsync}: the advertising id (empty when none), a message telling
     * how it went, and whether the user limits ad tracking.
     */
    public interface GoogleIdCallback {
        void onResult(String adid, String message, boolean isLimitAdTrackingEnabled);
    }

    private static final DeviceManager INSTANCE = new DeviceManager();
    private static final String PREFS = "road7_device";
    private static final String KEY_ADID = "adid";
    private static final String KEY_UUID = "uuid";

    private volatile List<String> invalidDevices = new ArrayList<>();

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return Road7CommonLib.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Reads the advertising id on a background thread, keeps it, and answers on the main thread.
     */
    public void getGoogleIdAsync(Context context, GoogleIdCallback callback) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ThreadManager.getInstance().start(() -> {
            String adid = "";
            String message;
            boolean limited = false;
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                adid = info.getId() == null ? "" : info.getId();
                limited = info.isLimitAdTrackingEnabled();
                appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ADID, adid).apply();
                message = "success";
            } catch (Exception e) {
                message = String.valueOf(e.getMessage());
            }
            String finalAdid = adid;
            String finalMessage = message;
            boolean finalLimited = limited;
            ThreadManager.getInstance().runOnUIThread(() -> callback.onResult(finalAdid, finalMessage, finalLimited));
        });
    }

    public void updateInvalidDeviceList(List<String> newInvalidDevices) {
        invalidDevices = newInvalidDevices == null ? new ArrayList<>() : new ArrayList<>(newInvalidDevices);
    }

    public String getDeviceNo() {
        for (String id : new String[]{getADID(), getAndroidId()}) {
            if (isValid(id)) {
                return id;
            }
        }
        return getUUID();
    }

    private boolean isValid(String id) {
        return !TextUtils.isEmpty(id) && !id.replace("0", "").replace("-", "").isEmpty()
                && !invalidDevices.contains(id);
    }

    /**
     * OAID is the id of China's mobile security alliance; this SDK's devices have none.
     */
    public String getOAID() {
        return "";
    }

    /**
     * The advertising id last read by {@link #getGoogleIdAsync}; empty before.
     */
    public String getADID() {
        return preferences().getString(KEY_ADID, "");
    }

    public String getAndroidId() {
        String androidId = Settings.Secure.getString(Road7CommonLib.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * Apps cannot read the IMEI since Android 10; empty.
     */
    public String getRealImei() {
        return "";
    }

    public String getUUID() {
        SharedPreferences preferences = preferences();
        String uuid = preferences.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * The Wi-Fi hardware address, e.g. "02:00:00:00:00:00"; empty when there is none.
     */
    public String getMac() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName()) || address == null) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The first IPv4 address that is not the loopback; empty when there is none.
     */
    public String getIP() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public Map<String, Object> getDeviceMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceNo", getDeviceNo());
        map.put("adid", getADID());
        map.put("androidId", getAndroidId());
        map.put("uuid", getUUID());
        map.put("brand", Build.BRAND);
        map.put("manufacturer", Build.MANUFACTURER);
        map.put("model", Build.MODEL);
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("sdkInt", Build.VERSION.SDK_INT);
        map.put("language", Locale.getDefault().getLanguage());
        map.put("country", Locale.getDefault().getCountry());
        map.put("ip", getIP());
        map.put("mac", getMac());
        return map;
    }
}
