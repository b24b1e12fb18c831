/*
 * Reads one value from the app's own manifest meta-data through the package manager.
 */
package com.renlara.sdk.common.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtils {

    /**
     * The manifest meta-data value under key, as text; null when absent.
     */
    public static String getMateDataValue(Application application, String key) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // An absent bundle and a key with no value both give null, rather than the text "null"
            // that String.valueOf would produce.
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
