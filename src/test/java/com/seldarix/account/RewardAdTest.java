/*
 * Tests DialogUtil.showRewardVideoAd on a plain BaseActivity, with the main looper's clock
 * advanced by hand. It covers the wait dialog, the reward granted after a full view, the time-out
 * path that alternates on Constants.mAdError, an early close and a load error. Where the SDK must
 * not act, Mockito's static mock turns BFYAdMethod into a no-op, so DialogUtil's timer or a
 * captured callback decides the outcome.
 */
package com.seldarix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.seldarix.account.ui.avtivity.BaseActivity;
import com.seldarix.account.util.Constants;
import com.seldarix.account.util.calculator.DialogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    /**
     * Built per test instance, so each test gets its own activity.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    /**
     * Counts RewardCallBack calls made by DialogUtil.
     */
    private int rewards;

    @Before
    public void resetToggle() {
        // The static toggle outlives a test, so every case starts from 0.
        Constants.mAdError = 0;
    }

    private void show() {
        DialogUtil.showRewardVideoAd(activity, () -> rewards++);
    }

    private static void idle(long millis) {
        // Moves the paused looper's clock forward and runs the tasks due by then, so delays pass
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Shows the ad with the SDK call caught, and hands back the callback that DialogUtil gave it. */
    private RewardVideoAdCallBack showCaught(MockedStatic<BFYAdMethod> sdk) {
        show();
        ArgumentCaptor<RewardVideoAdCallBack> callBack = ArgumentCaptor.forClass(RewardVideoAdCallBack.class);
        // Fails unless DialogUtil called the SDK exactly once, and captures the callback it
        // passed.
        sdk.verify(() -> BFYAdMethod.showRewardVideoAd(any(), anyBoolean(), any(), any(), callBack.capture()));
        return callBack.getValue();
    }

    @Test
    public void fullViewGrantsRewardHalfASecondAfterTheClose() {
        show();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("加载中..", shadowOf(wait).getMessage());
        // Runs the posted show event, which dismisses the wait dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());

        // The ad closes at 1000 ms and the reward follows 500 ms later, so at 1400 ms there is
        // none yet and at 1600 ms there is one.
        idle(1000 + 400);
        assertEquals(0, rewards);
        idle(200);
        assertEquals(1, rewards);
        // 7600 ms in all is past the time-out, yet no second reward and no toast come, so a
        // completed view keeps the time-out from acting.
        idle(6000);
        assertEquals(1, rewards);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void timeOutAlternatesBetweenNetErrorAndReward() {
        try (MockedStatic<BFYAdMethod> sdk = mockStatic(BFYAdMethod.class)) {
            // The mocked SDK reports nothing, so only DialogUtil's time-out can end the wait.
            show();
            Dialog wait = ShadowDialog.getLatestDialog();
            // By 6.5 s the time-out has fired: with the toggle at 0 it shows net_error, grants
            // nothing and dismisses the wait dialog.
            idle(6500);
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
            assertEquals(activity.getString(R.string.net_error), toast.getText().toString());
            assertEquals(0, rewards);
            assertFalse(wait.isShowing());

            // The toggle is now set, so this time-out grants the reward and sets the toggle back
            // to 0.
            show();
            idle(6500);
            assertEquals(1, rewards);
            assertEquals(0, Constants.mAdError);
        }
    }

    @Test
    public void earlyCloseShowsToastAndNoReward() {
        try (MockedStatic<BFYAdMethod> sdk = mockStatic(BFYAdMethod.class)) {
            RewardVideoAdCallBack callBack = showCaught(sdk);
            // Plays an ad that is shown but closed before its end.
            callBack.onShowRewardVideo(true);
            callBack.onCloseRewardVideo(false);
            // Well past the reward delay and the time-out, yet no reward ever comes.
            idle(7000);
            assertEquals("未看完，不能获得奖励", ShadowToast.getTextOfLatestToast());
            assertEquals(0, rewards);
        }
    }

    @Test
    public void loadErrorResetsToggleAndStopsTheTimer() {
        // Set to 1 first, so the check below proves the load error resets it.
        Constants.mAdError = 1;
        try (MockedStatic<BFYAdMethod> sdk = mockStatic(BFYAdMethod.class)) {
            RewardVideoAdCallBack callBack = showCaught(sdk);
            callBack.onErrorRewardVideo(false, "no fill", 0, false);
            assertEquals(0, Constants.mAdError);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // With the timer stopped, neither the net_error toast nor a reward appears later.
            idle(7000);
            assertEquals(0, rewards);
            assertNull(ShadowToast.getLatestToast());
        }
    }
}
