/*
 * Lists the activity lifecycle, result, permission, role-report, login and logout calls that
 * AssembleEnter passes to each component. Every method is empty here, so a component overrides
 * only the events it handles.
 */
package com.seldalor.base_api.base.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.seldalor.base_api.bean.SdkUserInfo;

import org.json.JSONObject;

/**
 * Base of every component AssembleEnter drives. Each call does nothing here; a component
 * overrides the ones it needs.
 */
public abstract class AbsBaseLifeCycle {

    /**
     * Called with the Application rather than an Activity, so an override must not depend on a
     * screen being present.
     */
    public void onApplicationCreate(Application application) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * Carries no Activity. A component that needs one must have kept it from an earlier lifecycle
     * call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * The game's role report, as the union layer passed it on.
     */
    public void uploadUserData(JSONObject object) {
    }

    public void onLoginRep(SdkUserInfo sdkUserInfo) {
    }

    public void onLogout() {
    }
}
