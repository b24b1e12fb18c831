/*
 * Supplies device and app identifiers: an advertising id, the Android id, the advertising channel,
 * and the app's icon, package name and version. Both ids are cached in the private "live_account"
 * preferences, so each is fetched from the system once and read from the cache after that. The
 * advertising id falls back to the Android id, and both fall back to a generated UUID. The
 * advertising id lookup runs on a background thread through getAdidAsy.
 */
package com.renlara.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.utils.interfaces.AdIdCallBack;

public class OverseaDeviceUtil {


    private static final String ACCOUNT_PREFERENCES = "live_account";

    /**
     * Returns the cached advertising id, or fetches it (falling back to the Android id) and caches it.
     */
    private static String adId(Context mAppContext) {
        SharedPreferences appPreference  = mAppContext.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
        String adid  = appPreference.getString("androidAdIdCached", "");
        try{
            // A cached value that is empty, the text "null" or the zeroed id counts as missing and
            // is fetched again.
            if (TextUtils.isEmpty(adid) || adid.equals("null") || adid.equals("00000000-0000-0000-0000-000000000000")) {
                // getAdvertisingIdInfo blocks, which is why adId is only reached from getAdidAsy's
                // worker thread.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mAppContext);
                adid = adInfo.getId();
                LogUtils.e("adid get from api ： " + adid);
                // A blank or zeroed id is replaced by the Android id. That may itself be "" if
                // getAndroidId failed, and an empty cached value is fetched again on the next
                // call.
                if(TextUtils.isEmpty(adid) || adid.equals("00000000-0000-0000-0000-000000000000")) {
                    adid = OverseaDeviceUtil.getAndroidId(mAppContext);
                    LogUtils.e("get androidId ： " + adid);
                }
                SharedPreferences.Editor editor = appPreference.edit();
                editor.putString("androidAdIdCached", adid);
                editor.apply();
            }else{
                LogUtils.e("adid get from cache ");
                LogUtils.e("adid get from cache "+adid);
            }
        }catch (Exception e){
            // Any failure caches a random UUID. Because that value is non-empty, later calls
            // return it from the cache and do not call the API again.
            adid = getUUID();
            SharedPreferences.Editor editor = appPreference.edit();
            editor.putString("androidAdIdCached", adid);
            editor.apply();
        }
        return adid;
    }

    public static void getAdidAsy(final Context context, final AdIdCallBack callBack) {
        // Each call starts a new thread, and callBack.finish runs on that thread, not on the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = adId(context);
                callBack.finish(id);
            }
        }).start();
    }

    /**
     * Reads the advertising channel from the "pg_adv_channel" resource.
     * @param context
     * @return default 1
     */
    public static int getAdvChannel(Context context) {
        try {
            // Falls back to 1 if the resource is missing or not an integer; for example, "abc"
            // makes parseInt throw and the method returns 1.
            String advChannel = ResourceUtils.getString(context, "pg_adv_channel");
            int adc = Integer.parseInt(advChannel);
            return adc;
        }catch (Exception e){
            e.printStackTrace();
            return 1;
        }
    }

    public static String getAndroidId(Context context) {
        try{
            SharedPreferences appPreference  = context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
            String android_id  = appPreference.getString("androidIdCached", "");
            // Follows the same cache-first rule as adId under its own key. When the system returns
            // null or empty, a UUID is used instead.
            if(android_id==null || android_id.equals("") || android_id.equals("null")) {
                android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                LogUtils.e("android id get from api ");
                if(android_id==null || android_id.equals("")) {
                    android_id = getUUID();
                }
                SharedPreferences.Editor editor = appPreference.edit();
                editor.putString("androidIdCached", android_id);
                // apply writes in the background; commit is used only below API level 9.
                if(Build.VERSION.SDK_INT>=9){
                    editor.apply();
                }else{
                    editor.commit();
                }
            }else{

                LogUtils.e("android id get from cache ");
            }
            return android_id;
        }catch (Exception e){
            e.printStackTrace();
            // Returns "" without caching anything, so the next call tries the lookup again.
            return "";
        }

    }

    public static Drawable getAppIcon(Context context) {
        try {
            String packName = context.getPackageName();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packName, 0);
            return info.loadIcon(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when the app's own package cannot be found.
        return null;
    }

    public static String getPackageName(Context context) {
        try {
            String pg = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pg, 0);
            // Returns "" instead of throwing if the package lookup fails; getVersion follows the
            // same pattern for versionName.
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    private static String getUUID() {
        // Both callers in this class write the result to the preferences cache.
        return DeviceUtils.getUUID();
    }

    public static String getVersion(Context context) {
        try {
            String pg = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pg, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
