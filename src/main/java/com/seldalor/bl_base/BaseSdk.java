/*
 * Bridges the host game's activity callbacks into the SDK's event bus: activity results and
 * permission results are each wrapped in a bean and broadcast through ObserverManager as an
 * EventMessage, so any registered dialog or page can react without holding the activity. sInstance
 * holds the single BaseSdk built by create().
 */
package com.seldalor.bl_base;

import android.app.Application;
import android.content.Intent;

import com.seldalor.bl_base.base.ILifecycleWrapper;
import com.seldalor.bl_base.base.Singleton;
import com.seldalor.bl_base.common.bean.SdkActivityResult;
import com.seldalor.bl_base.common.bean.SdkPermissionsResult;
import com.seldalor.bl_base.common.constants.EventConstants;
import com.seldalor.bl_base.common.event.EventMessage;
import com.seldalor.bl_base.common.event.ObserverManager;

public class BaseSdk extends ILifecycleWrapper {

    private static final Singleton<BaseSdk> sInstance = new Singleton<BaseSdk>() {
        @Override
        protected BaseSdk create() {
            return new BaseSdk();
        }
    };

    @Override
    public void onApplicationCreate(Application application) {
        // The superclass stores the application in mApplication for later use.
        super.onApplicationCreate(application);
    }

    /**
     * The game activity's results reach the SDK's dialogs (a page's file chooser) as events.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass hook runs before the event is broadcast.
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code and intent travel unchanged inside SdkActivityResult, so
        // observers must match the request code they issued themselves.
        ObserverManager.getInstance().notifyObservers(new EventMessage(EventConstants.Activity.EVENT_ON_ACTIVITY_RESULT,
                new SdkActivityResult(requestCode, resultCode, data)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same pattern for permissions: observers get the raw arrays and compare requestCode to
        // tell their own request apart.
        ObserverManager.getInstance().notifyObservers(new EventMessage(EventConstants.Activity.EVENT_ON_PERMISSION_RESULT,
                new SdkPermissionsResult(requestCode, permissions, grantResults)));
    }
}
