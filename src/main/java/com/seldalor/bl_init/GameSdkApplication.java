/*
 * Application that passes its attach and create callbacks to GameSdkEntry, then opens the
 * AssembleEnter application lifecycle and pre-initialises Umeng once onCreate has delegated.
 */
package com.seldalor.bl_init;

import android.app.Application;
import android.content.Context;

import com.seldalor.bl_init.utils.UmengUtils;
import com.seldalor.dlhm_base.AssembleEnter;

public class GameSdkApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        GameSdkEntry.getInstance().onApplicationAttach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameSdkEntry.getInstance().onApplicationCreate(this);
        AssembleEnter.share().openApplicationLife(this);
        UmengUtils.preInitUmeng(this);
    }
}
