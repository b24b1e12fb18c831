/*
 * Static helpers that return device identifiers, hardware details and OS details. Most identifier
 * getters pass straight through to the DeviceManager singleton; model, brand, manufacturer, OS and
 * country come from Build and Locale. A static map collects extra device entries from
 * appendDevice. getDeviceInfo merges that map with DeviceManager's map and serializes the result
 * to JSON. getResolution reads the real display size through Road7CommonLib's global context.
 */
package com.renlara.sdk.common.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.device.DeviceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 用于获取手机硬件信息的工具类
 */
public class DeviceUtils {

    /**
     * Grows across calls and is never cleared in this class; a later put with the same key
     * overwrites the earlier value.
     */
    private static final Map<String, Object> DEVICE_INFO_EXTRA_PARAMS = new HashMap<>();

    /**
     * 接受外部传递过来的额外设备信息
     *
     * @param deviceInfoParams 注入进来的额外设备信息
     */
    public static void appendDevice(Map<String, Object> deviceInfoParams) {
        // An appended key that also appears in DeviceManager's map is overwritten on the next
        // getDeviceInfo, because that merge runs later.
        DEVICE_INFO_EXTRA_PARAMS.putAll(deviceInfoParams);
    }

    /**
     * 获取设备信息，json形式字符串
     *
     * @return 设备信息的json
     */
    public static String getDeviceInfo() {
        // DeviceManager's entries are written into the shared map on every call, so they override
        // appended keys, and the merged result stays in the static map for later calls.
        DEVICE_INFO_EXTRA_PARAMS.putAll(DeviceManager.getInstance().getDeviceMap());
        return JsonUtils.toJson(DEVICE_INFO_EXTRA_PARAMS);
    }


    /**
     * 获取 IMEI
     *
     * @deprecated use {@link #getDeviceNo()} instead
     */
    @Deprecated
    public static String getImei() {
        // Returns the same value as getDeviceNo, not the unadjusted value from getRealImei.
        return DeviceManager.getInstance().getDeviceNo();
    }

    /**
     * 获取唯一设备号
     *
     * @return 返回String类型的统一唯一Id
     */
    public static String getDeviceNo() {
        return DeviceManager.getInstance().getDeviceNo();
    }

    public static void updateInvalidDeviceList(List<String> newInvalidDevices) {
        DeviceManager.getInstance().updateInvalidDeviceList(newInvalidDevices);
    }

    /**
     * 获取 OAID
     *
     * @return the oaid
     */
    public static String getOAID() {
        return DeviceManager.getInstance().getOAID();
    }


    /**
     * 获取原始 GAID: 未经过 MD5 的广告ID
     */
    public static String getADID() {
        return DeviceManager.getInstance().getADID();
    }

    /**
     * 获取 Android ID
     *
     * @return the android id
     */
    public static String getAndroidId() {
        return DeviceManager.getInstance().getAndroidId();
    }

    /**
     * 获取真实的IMEI，不做任何调整
     */
    public static String getRealImei() {
        return DeviceManager.getInstance().getRealImei();
    }

    /**
     * 获取 UUID
     *
     * @return the uuid
     */
    public static String getUUID() {
        return DeviceManager.getInstance().getUUID();
    }

    /**
     * 获取当前手机的MAC地址
     */
    public static String getLocalMacAddressFromIp() {
        return DeviceManager.getInstance().getMac();
    }

    /**
     * Ip
     */
    public static String getLocalIP() {
        return DeviceManager.getInstance().getIP();
    }

    /**
     * @return 获取屏幕像素，格式为 widthPixels X heightPixels
     */
    public static String getResolution() {
        // Needs Road7CommonLib's context to be set before this is called.
        Context context = Road7CommonLib.getContext();
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize gives the full display size, including areas taken by system bars. For
        // example, 1080 by 2340 yields "1080 X 2340".
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x + " X " + point.y;
    }

    /**
     * @return 获取操作系统标识
     */
    public static String getOperatorOs() {
        // A release of "12" gives "android12".
        StringBuilder stringBuilder = new StringBuilder("android" + Build.VERSION.RELEASE);
        if (HarmonyOSUtils.isHarmonyOS()) {
            // On HarmonyOS a comma, the OS brand name and the OS version are appended directly
            // after the Android part, with nothing between the name and the version.
            stringBuilder.append(",").append(HarmonyOSUtils.getOsBandName()).append(HarmonyOSUtils.getOsVersion());
        }
        return stringBuilder.toString();
    }

    /**
     * 获取当前设备型号
     *
     * @return 设备型号 model
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * @return 返回设备品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 设备硬件制造商
     * MI 小米
     * HUAWEI 华为
     * OPPO OPPO
     * S450M yunos
     * vivo vivo
     * HONOR 荣耀
     * SAMSUNG 三星
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 通过操作系统获取国家
     */
    public static String getLocalCountry() {
        // Taken from the default locale; this is an empty string when the locale has no country.
        return Locale.getDefault().getCountry();
    }

}
