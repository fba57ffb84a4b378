/*
 * Keeps the SDK's components in one singleton and passes each host callback on to them. The
 * constructor creates every component by reflection and stores it under its name in a
 * LinkedHashMap, whose insertion order becomes the call order for all forwarding methods. Lookups
 * by name use the same map, which is filled once at class load and never changes afterwards.
 */
package com.seldalor.dlhm_base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.seldalor.base_api.base.common.AbsBaseLifeCycle;
import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.dlhm_base.utils.GameActivityLife;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registry of the base components ("assembles"). Each is created by class name through its own
 * static getInstance(), in the order below; every lifecycle, login, logout and role call is passed
 * to each of them in that order, and getSystemServiceName hands one out by name.
 */
public class AssembleEnter {

    /**
     * Created eagerly when the class loads, so every listed component class is loaded and
     * instantiated at that point.
     */
    private static final AssembleEnter sInstance = new AssembleEnter();

    /**
     * LinkedHashMap keeps insertion order; a HashMap would call the components in no fixed order.
     */
    private final Map<String, AbsBaseLifeCycle> mAssembles = new LinkedHashMap<>();

    /**
     * Replaced on each openApplicationLife call.
     */
    private GameActivityLife mGameActivityLife;

    private AssembleEnter() {
        // BaseSdkInfo goes first, so the other components see the app id and the user it stamps.
        registerAssemble("base_assemble", "com.seldalor.dlhm_base.BaseSdkInfo");
        registerAssemble("device_assemble", "com.seldalor.common_device.DeviceInfo");
        registerAssemble("http_assemble", "com.seldalor.http_common.HttpProvider");
        registerAssemble("statistic_assemble", "com.seldalor.dlhm_statistic.StatisticProvider");
        registerAssemble("netmonitor_assemble", "com.seldalor.netmonitor.NetMonitor");
        registerAssemble("addiction_assemble", "com.seldalor.dlhm_addiction.AddictionProvider");
        registerAssemble("float_assemble", "com.seldalor.float_window.FloatProvider");
    }

    public static AssembleEnter share() {
        return sInstance;
    }

    private void registerAssemble(String name, String className) {
        try {
            // Each class needs a public static no-argument getInstance, and invoke(null) works
            // because that method is static. The result must be an AbsBaseLifeCycle, or the cast
            // fails.
            Object assemble = Class.forName(className).getMethod("getInstance").invoke(null);
            mAssembles.put(name, (AbsBaseLifeCycle) assemble);
        } catch (Exception e) {
            // Any failure, such as a missing class or method, aborts construction. The singleton's
            // static initialization then fails, and AssembleEnter cannot be used at all.
            throw new RuntimeException("assemble " + className, e);
        }
    }

    /**
     * The component registered under the name ("device_assemble", "http_assemble",
     * "netmonitor_assemble", "statistic_assemble", ...), or null.
     */
    public Object getSystemServiceName(String name) {
        // Callers cast the result to the interface they expect; an unknown name gives null, not an
        // exception.
        return mAssembles.get(name);
    }

    /**
     * Follows the app going to the background and back.
     */
    public void openApplicationLife(Application application) {
        mGameActivityLife = new GameActivityLife(application);
        // These callbacks only log; nothing here passes foreground or background changes on to the
        // components.
        mGameActivityLife.registerCallback(new GameActivityLife.IApplicationLife() {
            @Override
            public void onAppForeground() {
                HmLogUtils.d("AssembleEnter app foreground");
            }

            @Override
            public void onAppBackground() {
                HmLogUtils.d("AssembleEnter app background");
            }
        });
    }

    public void onApplicationCreate(Application application) {
        // Components are called one after another on the caller's thread, here and in every
        // forwarding method; an exception from one stops the rest of the loop.
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            assemble.onApplicationCreate(application);
        }
    }

    public void onCreate(Activity activity) {
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            assemble.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            assemble.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            assemble.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            assemble.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            assemble.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            assemble.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            assemble.onDestroy(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            assemble.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            assemble.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onLoginRep(SdkUserInfo sdkUserInfo) {
        // Called in registration order like the lifecycle methods, so each component sees the
        // login only after the components registered before it.
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            assemble.onLoginRep(sdkUserInfo);
        }
    }

    public void onLogout() {
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            // Logout also runs front to back, not in reverse, so BaseSdkInfo handles it before the
            // others.
            assemble.onLogout();
        }
    }

    public void uploadUserData(JSONObject object) {
        for (AbsBaseLifeCycle assemble : mAssembles.values()) {
            assemble.uploadUserData(object);
        }
    }
}
