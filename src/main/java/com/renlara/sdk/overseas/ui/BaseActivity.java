/*
 * Base activity that drops the title bar and keeps the window full screen, applying full screen
 * again whenever the window regains focus.
 */
package com.renlara.sdk.overseas.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.renlara.sdk.overseas.util.OrientationUtil;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so subclasses must
        // call this onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全面屏
        OrientationUtil.INSTANCE.fullScreen(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            OrientationUtil.INSTANCE.fullScreen(this);
        }
    }
}
