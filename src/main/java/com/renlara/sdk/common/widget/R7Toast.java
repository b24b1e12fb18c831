package com.renlara.sdk.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.renlara.sdk.common.network.ThreadManager;

public class R7Toast {

    /**
     * Shows the text as a short toast on the main thread; empty text shows nothing.
     */
    public static void initToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ThreadManager.getInstance().runOnUIThread(() -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show());
    }
}
