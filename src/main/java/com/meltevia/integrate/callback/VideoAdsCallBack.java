/*
 * Receives the stages of a rewarded video ad: loaded, clicked, displayed, closed, and reward
 * granted or withheld with a reason.
 */
package com.meltevia.integrate.callback;

public interface VideoAdsCallBack {
    void onRewardVideoLoaded();

    void VideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdDisplayed();

    void onVideoAdReward();

    void onVideoAdDontReward(String msg);
}
