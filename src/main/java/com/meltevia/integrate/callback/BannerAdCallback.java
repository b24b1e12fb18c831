/*
 * Reports a banner ad's load failure, a successful load, and its display.
 */
package com.meltevia.integrate.callback;

public interface BannerAdCallback {
    void onAdLoadFail(String msg);

    void onAdLoaded();

    void onAdShow();
}
