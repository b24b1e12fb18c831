package com.renlara.sdk.common.util;

/**
 * Whether the player agreed to the privacy policy in this run, shared by the SDK's layers.
 */
public class PrivacyUtils {

    private static volatile boolean privacyAgreed;

    public static void onPrivacyAgreed() {
        privacyAgreed = true;
    }

    public static boolean isShowPrivacy() {
        return privacyAgreed;
    }
}
