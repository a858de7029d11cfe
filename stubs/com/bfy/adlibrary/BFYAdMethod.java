package com.bfy.adlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

/**
 * Stand-in for the ad SDK's BFYAdMethod; ad services are not rebuilt here. showRewardVideoAd
 * plays a blank ad to its end on the main thread: it reports the ad shown, then, after the ad's
 * length, closed after a full view.
 */
public class BFYAdMethod {

    private static final long AD_LENGTH_MS = 1000;

    /**
     * Only the callback is used here; the SDK loads and plays an ad.
     */
    public static void showRewardVideoAd(Activity activity, boolean isShow, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> callBack.onShowRewardVideo(true));
        handler.postDelayed(() -> callBack.onCloseRewardVideo(true), AD_LENGTH_MS);
    }
}
