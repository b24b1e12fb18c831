/*
 * Connectivity and carrier lookups through system services obtained from Road7CommonLib's global
 * context. isNetworkConnect and isWifiConnect both inspect the active network. Only isWifiConnect
 * guards against a null context and a null manager.
 */
package com.renlara.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renlara.sdk.common.Road7CommonLib;

/**
 * 网络通信 工具类
 */
public class NetWorkUtils {


    /**
     * 判断网络是否已连接
     *
     * @return true, if is network connect
     */
    public static boolean isNetworkConnect() {
        ConnectivityManager cm = (ConnectivityManager) Road7CommonLib.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo eventInfo = cm.getActiveNetworkInfo();
        // No active network, or a disconnected one, gives false.
        if (eventInfo == null || eventInfo.getState() == NetworkInfo.State.DISCONNECTED) {
            return false;
        } else if (eventInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        // Intermediate states such as CONNECTING also fall through to false.
        return false;
    }

    //获取当前网络运营商
    public static String getNetOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) Road7CommonLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the operator code of the registered network; this can be empty when the device
        // is not registered.
        return telephonyManager.getNetworkOperator();
    }

    /**
     * 判断当前环境是否WiFi连接
     *
     * @return true, if is wifi connect
     */
    public static boolean isWifiConnect() {

        Context context = Road7CommonLib.getContext();
        if (context == null) {
            return false;
        }

        //1.拿到ConnectivityManager
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //2.用ConnectivityManager 拿到NetworkInfo
        NetworkInfo mWifi = null;
        if (connManager != null) {
            mWifi = connManager.getActiveNetworkInfo();
        }

        // True only when the active network is Wi-Fi and connected; mobile, ethernet or no network
        // all give false.
        return mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI && mWifi.isConnected();
    }

}
