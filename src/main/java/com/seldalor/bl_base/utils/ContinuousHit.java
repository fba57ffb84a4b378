package com.seldalor.bl_base.utils;

import com.seldalor.common_utils.HmLogUtils;

/**
 * Detects a quick burst of taps. Each onClick adds one to the count; the call after maxHit counted
 * taps fires the callback only if the first tap was within 2000 ms, then resets the state whether
 * or not it fired.
 */
public class ContinuousHit {
    /**
     * Window in milliseconds, measured from the first tap of the burst.
     */
    private static final int TIME_INSIDE = 2000;

    private long mStartClickTime = 0;
    private int mCurrentClickCount = 0;
    private int mMaxHit;
    private HitCallback mHitCallback;

    public interface HitCallback{
        void onLastHitHandler();
    }

    public ContinuousHit(int maxHit, HitCallback callback){
        mMaxHit = maxHit;
        mHitCallback = callback;
    }

    public void onClick(){
        HmLogUtils.d("mCurrentClickCount="+mCurrentClickCount+" mStartClickTime="+mStartClickTime+" System.currentTimeMillis() - mStartClickTime= "+(System.currentTimeMillis() - mStartClickTime));
        if(mCurrentClickCount==0){
            mStartClickTime = System.currentTimeMillis();
        }

        // With maxHit 3, taps one to three raise the count to 3 and the fourth tap lands here, so
        // the callback comes on tap maxHit+1.
        if(mCurrentClickCount>=mMaxHit){
            //检测是否在范围内
            if(System.currentTimeMillis() - mStartClickTime <= TIME_INSIDE){
                mHitCallback.onLastHitHandler();
            }
            //重置
            mStartClickTime=0;
            // The next tap starts a fresh burst because the count is back to zero.
            mCurrentClickCount =0;
            return;
        }else {
            mCurrentClickCount++;
        }
    }
}
