/*
 * Keeps device-level push state in the private "road7_push" preferences file: a cached device
 * identifier, the push token, a push type and a deny flag, plus a date formatting helper. Each
 * getter reads one key with a default and each setter writes it with commit, so the value is on
 * disk before the setter returns; getAndroidId fills its cache on first use.
 */
package com.renlara.push.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class DeviceUtil {

    private static String SP_NAME = "road7_push";

    /**
     * 获取uuid
     */
    private static String getUUID() {
        UUID uuid = UUID.randomUUID();
        String id = uuid.toString();
        return id;
    }

    /**
     * 获取本地唯一识别码
     */
    public static String getAndroidId(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String androidId = sp.getString("androidIdCached", "");

            // An empty value and the literal text "null" both count as missing, and either one
            // triggers a fresh lookup followed by a cache write.
            if ((androidId == null) || (androidId.equals("")) || (androidId.equals("null"))) {
                String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (android_id != null && !android_id.equals("")) {
                    androidId = android_id;
                } else {
                    // When the system ANDROID_ID is null or empty, a random UUID is stored instead
                    // and reused on later calls, because the cache is read first.
                    androidId = getUUID();
                }

                SharedPreferences.Editor editor = sp.edit();
                editor.putString("androidIdCached", androidId);
                // apply writes to disk in the background and exists from API 9; older devices fall
                // back to the blocking commit.
                if (Build.VERSION.SDK_INT >= 9) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }
            return androidId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when reading or writing preferences threw, so callers must handle an empty
        // identifier.
        return "";
    }

    public static String getLocalToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String pushToken = sharedPreferences.getString("TOKEN", "");
        return pushToken;
    }

    public static void setLocalToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("TOKEN", token);
        editor.commit();
        Log.e("yy", "save the token");

    }

    public static int getLocalPushType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns -1 when no push type has been saved yet.
        int pushType = sharedPreferences.getInt("PUSH_TYPE", -1);
        return pushType;
    }

    public static void setLocalPushType(Context context, int pushType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("PUSH_TYPE", pushType);
        editor.commit();
        Log.e("yy", "save the pushType");

    }

    public static boolean getLocalPushDeny(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Reads false until a true value has been stored through setLocalPushDeny.
        boolean isDeny = sharedPreferences.getBoolean("PUSH_DENY", false);
        return isDeny;
    }

    public static void setLocalPushDeny(Context context, boolean isDeny) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("PUSH_DENY", isDeny);
        editor.commit();
        Log.e("yy", "save the push isDeny");

    }

    public static String getTimeStringFormat(Date date, String format) {
        // A new formatter is built on each call with the default locale; an invalid pattern makes
        // the constructor throw IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

}
