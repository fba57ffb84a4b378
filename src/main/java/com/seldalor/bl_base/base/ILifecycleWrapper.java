/*
 * Adapter for ISdkLifecycle whose hooks are all empty, so a subclass overrides only the callbacks
 * it needs. Two hooks also keep state: onApplicationCreate stores the Application and onCreate
 * stores the Activity in protected fields that subclasses read later.
 */
package com.seldalor.bl_base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.seldalor.bl_base.interfaces.ISdkLifecycle;

public abstract class ILifecycleWrapper implements ISdkLifecycle {

    /**
     * Null until onApplicationCreate runs; a subclass that overrides it must call super or this
     * stays null.
     */
    protected Application mApplication;
    /**
     * Set by onCreate; a later onCreate call overwrites it.
     */
    protected Activity mMainActivity;

    public ILifecycleWrapper() {
    }

    @Override
    public void onApplicationAttach(Application application) {
    }

    @Override
    public void onApplicationCreate(Application application) {
        mApplication = application;
    }

    @Override
    public void onCreate(Activity activity) {
        mMainActivity = activity;
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
