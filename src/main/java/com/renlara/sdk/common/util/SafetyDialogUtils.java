/*
 * Guards show and dismiss so that each runs only when the dialog exists, its activity is neither
 * finishing nor destroyed, and the call would change whether the dialog is showing.
 */
package com.renlara.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows and closes dialogs only while their activity is alive.
 */
public class SafetyDialogUtils {

    public static void showDialogSafety(Activity activity, Dialog dialog) {
        if (dialog != null && isAlive(activity) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void closeDialogSafety(Activity activity, Dialog dialog) {
        if (dialog != null && isAlive(activity) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A null activity counts as not alive.
     */
    private static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
