/*
 * Keeps one float ball view attached to the decor view of the activity last passed to onCreate. A
 * new activity, that activity's destruction, or logout removes the ball. setFloatState and
 * setLocalImage store their values, so a ball built later by showFloatView gets them, and they
 * also apply them to a ball already shown. The click listener is read at click time, so
 * registering after showing still takes effect.
 */
package com.seldalor.float_window;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldalor.base_api.base.common.AbsBaseLifeCycle;
import com.seldalor.base_api.float_window.OnFloatClickListener;
import com.seldalor.common_utils.DimensionUtil;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.float_window.ui.FloatView;

/**
 * The float ball over the game's main activity. Shown after login, gone after logout; a click goes
 * to the registered listener.
 */
public class FloatProvider extends AbsBaseLifeCycle {

    private static final int FLOAT_SIZE_DP = 48;

    private static final FloatProvider sInstance = new FloatProvider();

    /**
     * Set by the latest onCreate; cleared only when that same activity is destroyed.
     */
    private Activity mActivity;
    private FloatView mFloatView;
    private OnFloatClickListener mClickListener;
    /**
     * Kept across hide and show, since hideFloatView drops the view and the next show builds a new
     * one.
     */
    private FloatView.FloatState mState = FloatView.FloatState.DEFAULT;
    private String[] mLocalImages;

    private FloatProvider() {
    }

    public static FloatProvider getInstance() {
        return sInstance;
    }

    /**
     * The remote skin (spiritUrl, imUrl, isSkin) is not drawn: the ball shows the local images.
     */
    public void registerAssemble(String spiritUrl, String imUrl, boolean isSkin, OnFloatClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        if (activity != mActivity) {
            // A ball made for an earlier main activity stays with it.
            hideFloatView();
            mActivity = activity;
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (activity == mActivity) {
            hideFloatView();
            mActivity = null;
        }
    }

    @Override
    public void onLogout() {
        super.onLogout();
        hideFloatView();
    }

    public void setFloatState(FloatView.FloatState state) {
        mState = state;
        if (mFloatView != null) {
            mFloatView.setFloatState(state);
        }
    }

    public void setLocalImage(String[] drawableNames) {
        mLocalImages = drawableNames;
        if (mFloatView != null) {
            mFloatView.setLocalImage(drawableNames);
        }
    }

    /**
     * Puts the ball on the left edge of the main activity, once.
     */
    public void showFloatView() {
        if (mActivity == null || mActivity.isFinishing()) {
            HmLogUtils.e("showFloatView without a main activity");
            return;
        }
        if (mFloatView == null) {
            mFloatView = new FloatView(mActivity);
            mFloatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onFloatClick();
                    }
                }
            });
        }
        // Applied on every show, also to an existing view, so values set while no view existed are
        // not lost.
        mFloatView.setLocalImage(mLocalImages);
        mFloatView.setFloatState(mState);
        // Adding only when unattached lets showFloatView run repeatedly, since ViewGroup rejects a
        // child that already has a parent.
        if (mFloatView.getParent() == null) {
            // 48 dp in pixels for this activity's density; the ball is square and centred
            // vertically on the start edge.
            int size = DimensionUtil.dp2px(mActivity, FLOAT_SIZE_DP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mFloatView, params);
        }
        mFloatView.setVisibility(View.VISIBLE);
    }

    public void hideFloatView() {
        if (mFloatView != null && mFloatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
        // Dropped even when it had no parent, so the next showFloatView builds a fresh view for
        // the current activity.
        mFloatView = null;
    }
}
