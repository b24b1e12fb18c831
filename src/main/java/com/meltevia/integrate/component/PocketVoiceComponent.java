package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketVoiceAdapter;
import com.meltevia.integrate.callback.VoiceCallback;
import com.renlara.sdk.common.util.LogUtils;

/**
 * Hands voice calls to the voice plugin (type 7). Without one, each call is logged as not
 * supported.
 */
public class PocketVoiceComponent extends BaseComponent<PocketVoiceAdapter> {
    public static final int PLUGIN_TYPE = 7;
    private static PocketVoiceComponent instance;

    private PocketVoiceComponent() {
        super(PLUGIN_TYPE, PocketVoiceAdapter.class);
    }

    public static PocketVoiceComponent getInstance() {
        if (instance == null) {
            instance = new PocketVoiceComponent();
        }
        return instance;
    }

    public void initVoice(Activity activity, VoiceCallback voiceCallback) {
        PocketVoiceAdapter voice = getPlugin();
        if (voice == null) {
            LogUtils.e("initVoice: " + notSupportMessage());
            return;
        }
        voice.initVoice(activity, voiceCallback);
    }

    /**
     * The voice plugin, or null after logging the call as not supported.
     */
    public PocketVoiceAdapter getVoice(String call) {
        PocketVoiceAdapter voice = getPlugin();
        if (voice == null) {
            LogUtils.e(call + ": " + notSupportMessage());
        }
        return voice;
    }
}
