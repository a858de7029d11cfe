/*
 * Shows a rewarded video ad behind a loading dialog and calls RewardCallBack.onRewardSuccessShow
 * when the user earns the reward. A six-second CountDownTimer guards the load. An ad that starts
 * showing cancels the timer, and a load error cancels and clears it. If the timer expires, it
 * closes the loading dialog and, depending on the shared Constants.mAdError toggle, either reports
 * a network error or grants the reward. A per-call flag stops one call from granting the reward
 * twice.
 */
package com.seldarix.account.util.calculator;

import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.seldarix.account.R;
import com.seldarix.account.ui.avtivity.BaseActivity;
import com.seldarix.account.util.CommonUtil;
import com.seldarix.account.util.Constants;
import com.seldarix.account.util.RewardCallBack;
import com.seldarix.account.view.DialogHelper;
import com.seldarix.account.view.WaitDialog;

public class DialogUtil {
    /**
     * Held in a field so the ad callbacks, which run later, can cancel or clear it.
     */
    private static CountDownTimer countDownTimer;

    /**
     * @param rewardCallBack 激励回调
     */
    public static void showRewardVideoAd(BaseActivity mActivity, final RewardCallBack rewardCallBack) {
        // Shown before the timer starts and the ad is requested, so the user sees progress while
        // loading.
        WaitDialog mWaitDialog = DialogHelper.getWaitDialog(mActivity, "加载中..");
        if (mWaitDialog != null && !mWaitDialog.isShowing()) mWaitDialog.show();
        // A one-element array lets the anonymous timer and ad callbacks share a mutable flag,
        // because captured locals must be effectively final. Only the timeout path sets it.
        final boolean[] rewarded = {false};//超时已发放奖励

        // 6000 ms in total with 1000 ms ticks. The ticks only log the seconds left, and onFinish
        // carries all the timeout behaviour.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // The loading dialog is closed 500 ms after the timeout, through a Handler on the
                // thread that runs onFinish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) mWaitDialog.dismiss();
                    }
                }, 500);
                // Constants.mAdError works as a toggle. When it is not 1, a timeout shows a
                // network error and sets it to 1. The next timeout resets it to 0 and grants the
                // reward anyway, once: an ad that still shows later grants no second reward. A load
                // error resets it to 0.
                if (Constants.mAdError != 1) {
                    ToastUtils.showShort(R.string.net_error);
                    Constants.mAdError = 1;
                } else {
                    Constants.mAdError = 0;
                    rewarded[0] = true;
                    rewardCallBack.onRewardSuccessShow();
                }
            }
        };
        countDownTimer.start();
        BFYAdMethod.showRewardVideoAd(mActivity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean result) {
                // Posted to the UI thread because it touches the dialog.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the ad is on screen the timeout must not fire, or it would toggle
                        // mAdError or grant a reward by itself.
                        countDownTimer.cancel();
                        if (mWaitDialog.isShowing()) mWaitDialog.dismiss();
                    }
                });
            }

            @Override
            public void onCloseRewardVideo(boolean result) {
                // The reward is granted only when the ad closes after a full view, and only 500 ms
                // later, unless a timeout has granted it already.
                if (result) {//看完广告
                    if (rewarded[0]) return;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardCallBack.onRewardSuccessShow();
                        }
                    }, 500);
                } else {//中途退出广告
                    // Leaving early grants nothing and only shows a toast.
                    CommonUtil.showToast(mActivity, "未看完，不能获得奖励");
                }
            }

            @Override
            public void onGetReward(boolean result, int errorCode, String errorMsg, int ecpm, String adPlatform) {

            }

            @Override
            public void onErrorRewardVideo(boolean isShow, String errorMsg, int ecpm, boolean isCached) {
                // Only failures that occur before the ad is shown reset state. With mAdError back
                // at 0, the next timeout shows the network error before any reward is granted
                // without the ad.
                if (!isShow) {
                    Constants.mAdError = 0;
                    // Set to null after cancelling, so the field no longer holds this call's
                    // timer.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if (mWaitDialog.isShowing()) mWaitDialog.dismiss();
                }
            }
        });
    }


}
