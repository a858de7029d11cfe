/*
 * Base activity that gives views a press effect: addScaleTouch shrinks a view to 90% on touch down
 * and returns it to full size when the gesture ends.
 */
package com.seldarix.account.ui.avtivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class BaseActivity extends Activity {

    /**
     * 按下缩小、松开复原的点击效果。The listener returns false, so the view's click still fires.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addScaleTouch(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
            return false;
        });
    }
}
