/*
 * Switches a window to immersive full screen by setting both the window flag and the decor view's
 * system UI flags.
 */
package com.renlara.sdk.common.util;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Hides the status and navigation bars of the window.
     */
    public static void fullScreen(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment before they hide again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
