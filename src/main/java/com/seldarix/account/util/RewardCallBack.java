/*
 * Called by DialogUtil.showRewardVideoAd once the user has earned the reward.
 */
package com.seldarix.account.util;

public interface RewardCallBack {

    void onRewardSuccessShow();
}
