/*
 * Asks for a single runtime permission by wrapping it in a one-element list for
 * Road7Permission.request, passing the callback on unchanged.
 */
package com.renlara.sdk.common.util;

import android.app.Activity;

import com.renlara.sdk.common.permission.PermissionCallback;
import com.renlara.sdk.common.permission.Road7Permission;

import java.util.Collections;

public class PermissionUtils {

    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        Road7Permission.request(activity, Collections.singletonList(permission), callback);
    }
}
