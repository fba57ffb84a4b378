/*
 * Base for launcher splashes. onCreate initialises the union layer and posts onSplashTimeOut to
 * run after SPLASH_TIME milliseconds. Subclasses may override that hook, and the default goes
 * straight to onTimeout. onTimeout reads the game activity's class name from the manifest, starts
 * that activity and finishes the splash whether the start worked or not, at most once thanks to
 * mTimedOut.
 */
package com.ralretec.bl_assembly;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.ralretec.union.base.channelapi.ChannelInterface;
import com.seldalor.union.b_common.utils.LogUtil;

/**
 * Launcher splash: initialises the union layer, waits its splash time, then calls
 * onSplashTimeOut(). onTimeout() goes on to the game activity, named by the manifest meta-data
 * DL_GAME_ACTIVITY.
 */
public abstract class BaseSplashActivity extends Activity {
    private static final long SPLASH_TIME = 1000;
    private static final String DL_GAME_ACTIVITY = "DL_GAME_ACTIVITY";
    private final Handler mSplashHandler = new Handler();
    private boolean mTimedOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the delay starts, so the union hosts and device info are ready before the
        // game activity appears; initUnion returns at once if it already ran.
        ChannelInterface.initUnion(getApplicationContext());
        mSplashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashTimeOut();
            }
        }, SPLASH_TIME);
    }

    protected void onSplashTimeOut() {
        onTimeout();
    }

    /**
     * Starts the game activity and closes the splash; later calls do nothing.
     */
    protected void onTimeout() {
        if (mTimedOut) {
            return;
        }
        mTimedOut = true;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // A manifest without meta-data, a missing key or an unknown class all end in the
            // catch; finish() still runs, so the splash closes without starting anything.
            startActivity(new Intent(this, Class.forName(info.metaData.getString(DL_GAME_ACTIVITY))));
        } catch (Exception e) {
            LogUtil.e("BaseSplashActivity: no game activity: " + e);
        }
        finish();
    }
}
