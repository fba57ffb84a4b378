/*
 * Single entry point the game calls for the SDK. Android lifecycle callbacks go first to
 * AssembleEnter and then to ModuleApi. The ISdkOuter operations, such as init, login, pay and role
 * reporting, are passed to the module registered under "init_api". The one instance is built when
 * the class initialises, which in GameSdkApplication happens in attachBaseContext, so that module
 * lookup runs once and that early.
 */
package com.seldalor.bl_init;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_base.interfaces.ISdkLifecycle;
import com.seldalor.bl_base.interfaces.callback.UnionSdkCallback;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_init.outer.ISdkOuter;
import com.seldalor.bl_init.outer.SdkResultUserInfo;
import com.seldalor.dlhm_base.AssembleEnter;

import org.json.JSONObject;

public class GameSdkEntry implements ISdkLifecycle, ISdkOuter {
    /**
     * Every ISdkOuter method here delegates to this directly, so a module must already be
     * registered under "init_api" when the constructor runs.
     */
    private ISdkOuter mSdkOuter;

    /**
     * Eagerly created, so class initialisation runs the constructor lookup exactly once and
     * getInstance needs no locking.
     */
    private final static GameSdkEntry mInstance = new GameSdkEntry();

    private GameSdkEntry() {
        mSdkOuter = (ISdkOuter) ModuleApi.getModuleApi("init_api");
    }

    @Override
    public void onApplicationAttach(Application application) {
        // Only ModuleApi gets the attach step; AssembleEnter is first reached in
        // onApplicationCreate.
        ModuleApi.onApplicationAttach(application);
    }

    @Override
    public void onApplicationCreate(Application application) {
        // AssembleEnter is notified before ModuleApi here and in every lifecycle method below, so
        // the modules receive each callback after AssembleEnter has handled it.
        AssembleEnter.share().onApplicationCreate(application);
        ModuleApi.onApplicationCreate(application);
    }

    @Override
    public void onCreate(Activity activity) {
        AssembleEnter.share().onCreate(activity);
        ModuleApi.onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AssembleEnter.share().onResume(activity);
        ModuleApi.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AssembleEnter.share().onPause(activity);
        ModuleApi.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        AssembleEnter.share().onRestart(activity);
        ModuleApi.onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        AssembleEnter.share().onStart(activity);
        ModuleApi.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        AssembleEnter.share().onStop(activity);
        ModuleApi.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        AssembleEnter.share().onDestroy(activity);
        ModuleApi.onDestroy(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both receivers get every result unfiltered, whatever the request code.
        AssembleEnter.share().onActivityResult(requestCode, resultCode, data);
        ModuleApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        AssembleEnter.share().onRequestPermissionsResult(requestCode, permissions, grantResults);
        ModuleApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static GameSdkEntry getInstance(){
        return mInstance;
    }

    @Override
    public void exit() {
        // From here on each call is delegated unchanged to mSdkOuter, with no checks and no state
        // kept in this class.
        mSdkOuter.exit();
    }

    @Override
    public void registerUnionCallback(UnionSdkCallback unionCallback) {
        mSdkOuter.registerUnionCallback(unionCallback);
    }

    @Override
    public void init() {
        mSdkOuter.init();
    }

    @Override
    public void login(){
        mSdkOuter.login();
    }

    @Override
    public void logout() {
        mSdkOuter.logout();
    }

    @Override
    public void pay(SdkPayInfo payInfo) {
        mSdkOuter.pay(payInfo);
    }

    @Override
    public void onLoginResponse(SdkResultUserInfo userInfo) {
        mSdkOuter.onLoginResponse(userInfo);
    }

    @Override
    public void uploadRoleInfo(JSONObject obj) {
        mSdkOuter.uploadRoleInfo(obj);
    }

    @Override
    public void uploadRoleAction(JSONObject object) {
        mSdkOuter.uploadRoleAction(object);
    }
}
