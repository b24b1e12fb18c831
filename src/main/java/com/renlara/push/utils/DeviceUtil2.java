/*
 * Obtains the advertising ID off the main thread and caches it in its own "road7_push2"
 * preferences file. getAdidAsy runs adId in an AsyncTask and passes the result to the callback
 * from onPostExecute; adId returns the cached value when present, otherwise queries
 * AdvertisingIdClient and stores either that ID or a random UUID.
 */
package com.renlara.push.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.renlara.push.interfaces.AdIdCallBack;

import java.util.UUID;

public class DeviceUtil2 {

    private static String SP_NAME = "road7_push2";

    /**
     * 获取广告id
     */
    private static String adId(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String androidId = sp.getString("androidAdIdCached", "");

        // Once any value, including a fallback UUID, is cached, later calls return it without
        // querying the advertising ID again.
        if ((androidId == null) || (androidId.equals("")) || (androidId.equals("null"))) {
            try {
                String android_id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                if (android_id != null && !android_id.equals("")) {
                    androidId = android_id;
                } else {
                    androidId = getUUID();
                }

                SharedPreferences.Editor editor = sp.edit();
                editor.putString("androidAdIdCached", androidId);
                if (Build.VERSION.SDK_INT >= 9) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the query or the preference edit also yields a random UUID,
                // which is cached the same way as a real ID.
                androidId = getUUID();

                SharedPreferences.Editor editor = sp.edit();
                editor.putString("androidAdIdCached", androidId);
                if (Build.VERSION.SDK_INT >= 9) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }
        }
        return androidId;

    }

    /**
     * 异步获取广告id
     */
    public static void getAdidAsy(final Context context, final AdIdCallBack callBack) {

        new AsyncTask<Context, Void, String>() {

            @Override
            protected String doInBackground(Context... contexts) {
                // Uses the captured context rather than the execute argument; the blocking
                // advertising ID call stays on this background thread.
                return adId(context);
            }

            @Override
            protected void onPostExecute(String s) {
                // Runs on the main thread, handing over the cached ID, the fresh ID or the UUID.
                callBack.finish(s);
            }
        }.execute(context);

    }

    /**
     * 获取uuid
     */
    private static String getUUID() {
        UUID uuid = UUID.randomUUID();
        String id = uuid.toString();
        return id;
    }

}
