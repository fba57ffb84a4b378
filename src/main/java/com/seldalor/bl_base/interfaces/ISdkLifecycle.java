/*
 * Callbacks a module receives for application and activity lifecycle steps, activity results and
 * permission results. ModuleApi forwards each of these calls to every module it has registered.
 */
package com.seldalor.bl_base.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface ISdkLifecycle {

    void onApplicationAttach(Application application);

    void onApplicationCreate(Application application);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
