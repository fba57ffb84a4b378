package com.seldalor.bl_base;

import android.app.Application;

import com.seldalor.bl_base.base.ILifecycleWrapper;
import com.seldalor.bl_base.base.Singleton;

public class BaseSdk extends ILifecycleWrapper {

    private static final Singleton<BaseSdk> IBaseSdk = new Singleton<BaseSdk>() {
        @Override
        protected BaseSdk create() {
            return new BaseSdk();
        }
    };

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
    }

}
