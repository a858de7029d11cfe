package com.bfy.adlibrary.impl;

/**
 * Stand-in for the ad SDK's reward video callback, which no registry serves: the events that
 * BFYAdMethod.showRewardVideoAd reports.
 */
public interface RewardVideoAdCallBack {

    void onShowRewardVideo(boolean result);

    void onCloseRewardVideo(boolean result);

    void onGetReward(boolean result, int errorCode, String errorMsg, int ecpm, String adPlatform);

    void onErrorRewardVideo(boolean isShow, String errorMsg, int ecpm, boolean isCached);
}
