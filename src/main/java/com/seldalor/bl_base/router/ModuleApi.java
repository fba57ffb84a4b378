/*
 * Keeps one instance per module key, each built by reflection when this class is initialized, and
 * passes every lifecycle call on to all of them. Class initialization fails if any of the four
 * classes is missing or cannot be built, because registerModule rethrows the error. Callers look
 * up a module by key through getModuleApi and then call its business interface directly.
 */
package com.seldalor.bl_base.router;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.seldalor.bl_base.interfaces.ISdkLifecycle;

import java.util.HashMap;

public class ModuleApi {


    /**
     * A HashMap does not keep registration order, so modules receive lifecycle calls in no fixed
     * order.
     */
    private static final HashMap<String, ISdkLifecycle> sModuleMaps = new HashMap<>();

    static {

        registerModule(ModuleConstants.BASE_API, "com.seldalor.bl_base.BaseSdk");

        registerModule(ModuleConstants.INIT_API, "com.seldalor.bl_init.module.InitModule");

        registerModule(ModuleConstants.USER_API, "com.seldalor.bl_user.UserModule");

        registerModule(ModuleConstants.PAY_API, "com.seldalor.bl_pay.PayModule");

    }


    static void registerModule(String type, String className) {
        try {

            // The class needs an accessible no-argument constructor and must implement
            // ISdkLifecycle, or the instantiation or the cast throws.
            ISdkLifecycle lifecycle = (ISdkLifecycle) Class.forName(className).newInstance();
            // Registering the same key a second time replaces the earlier instance.
            sModuleMaps.put(type, lifecycle);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void onApplicationAttach(Application application) {

        for (ISdkLifecycle lifecycle : sModuleMaps.values()) {
            lifecycle.onApplicationAttach(application);
        }
    }

    public static void onApplicationCreate(Application application) {

        for (ISdkLifecycle lifecycle : sModuleMaps.values()) {
            lifecycle.onApplicationCreate(application);
        }

    }

    public static void onCreate(Activity activity) {

        for (ISdkLifecycle lifecycle : sModuleMaps.values()) {
            lifecycle.onCreate(activity);
        }

    }

    public static void onResume(Activity activity) {

        for (ISdkLifecycle lifecycle : sModuleMaps.values()) {
            lifecycle.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {

        for (ISdkLifecycle lifecycle : sModuleMaps.values()) {
            lifecycle.onPause(activity);
        }
    }

    public static void onRestart(Activity activity) {

        for (ISdkLifecycle lifecycle : sModuleMaps.values()) {
            lifecycle.onRestart(activity);
        }
    }

    public static void onStart(Activity activity) {

        for (ISdkLifecycle lifecycle : sModuleMaps.values()) {
            lifecycle.onStart(activity);
        }
    }

    public static void onStop(Activity activity) {

        for (ISdkLifecycle lifecycle : sModuleMaps.values()) {
            lifecycle.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {

        for (ISdkLifecycle lifecycle : sModuleMaps.values()) {
            lifecycle.onDestroy(activity);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

        for (ISdkLifecycle lifecycle : sModuleMaps.values()) {
            lifecycle.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        for (ISdkLifecycle lifecycle : sModuleMaps.values()) {
            lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * The cast is unchecked, so a type mismatch surfaces as a ClassCastException where the caller
     * assigns the result. An unknown key returns null.
     */
    public static <T> T getModuleApi(String type) {

        return (T)sModuleMaps.get(type);
    }





}
