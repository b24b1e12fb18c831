/*
 * Forwards sharing to the type 3 plugin; when there is none, it reports share failure through
 * SDKHelper with code 1008 and the not-supported message.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.api.ISocial;
import com.meltevia.integrate.bean.ShareParams;
import com.meltevia.integrate.helper.SDKHelper;

/**
 * Hands share calls to the share plugin (type 3).
 */
public class PocketShareComponent extends BaseComponent<ISocial> {
    public static final int PLUGIN_TYPE = 3;
    private static PocketShareComponent instance;

    private PocketShareComponent() {
        super(PLUGIN_TYPE, ISocial.class);
    }

    public static PocketShareComponent getInstance() {
        if (instance == null) {
            instance = new PocketShareComponent();
        }
        return instance;
    }

    public void share(Activity activity, ShareParams shareParams) {
        ISocial social = getPlugin();
        // The failure is reported at once, so the game's share callback still hears an outcome.
        if (social == null) {
            SDKHelper.onShareFail(CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        social.share(activity, shareParams);
    }
}
