/*
 * Inflates a layout of four lines into this LinearLayout and gives each line an endless vertical
 * pulse. Each line starts 100 ms after the one before, so the pulse travels across them. The
 * starts are queued on one Handler, which destroy() clears.
 */
package com.seldalor.bl_base.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.seldalor.common_utils.ResourceUtils;

/**
 * 跳动的线条组件
 */
public class LoadingLayout extends LinearLayout {

    /**
     * Bound to the thread that builds the view; it holds the delayed starts so that destroy() can
     * drop any still pending.
     */
    private Handler handler = new Handler();

    public LoadingLayout(Context context) {
        super(context);
        init();
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View lineView = inflate.inflate(ResourceUtils.getLayoutId(getContext(), "dlhm_loading_line_view"), this);
        View line1 = lineView.findViewById(ResourceUtils.getViewId(getContext(), "loading_view_line_1"));
        View line2 = lineView.findViewById(ResourceUtils.getViewId(getContext(), "loading_view_line_2"));
        View line3 = lineView.findViewById(ResourceUtils.getViewId(getContext(), "loading_view_line_3"));
        View line4 = lineView.findViewById(ResourceUtils.getViewId(getContext(), "loading_view_line_4"));

        // Offsets of 0, 100, 200 and 300 ms stagger the lines, so on every cycle each line peaks
        // 100 ms after its neighbour.
        startAnimatorDelay(line1, 0);
        startAnimatorDelay(line2, 100);
        startAnimatorDelay(line3, 200);
        startAnimatorDelay(line4, 300);
    }

    private void startAnimator(View lineView, int delay) {
        // Width stays at full scale while height runs from 30% to 100%, pivoting on the right edge
        // and at 30% of the view's height.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.3f);
        animation.setDuration(500);
        animation.setFillEnabled(true);
        // Always 0 here, since the delay is already applied by postDelayed in startAnimatorDelay.
        animation.setStartOffset(delay);
        animation.setFillAfter(true);
        // Each pass reverses the last, so a line grows for 500 ms and then shrinks for 500 ms.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        lineView.startAnimation(animation);
    }

    /**
     * 延迟启动动画
     *
     * @param lineView
     * @param delay    延迟
     */
    private void startAnimatorDelay(final View lineView, int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimator(lineView, 0);
            }
        }, delay);
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Passing null removes every queued start; lines whose animation has already begun keep
        // animating.
        handler.removeCallbacksAndMessages(null);
    }
}
