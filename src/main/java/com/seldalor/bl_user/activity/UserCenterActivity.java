/*
 * Hosts a dialog opened with a url inside a bare full-screen activity with no layout of its own.
 * The caller's requested orientation travels in the intent, and this activity forces portrait
 * while the dialog is up. Dismissing the dialog restores landscape when the caller had a fixed
 * landscape orientation, then finishes. Activity and permission results received here are
 * re-broadcast through ObserverManager so other code can act on them.
 */
package com.seldalor.bl_user.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.seldalor.bl_base.base.mvvm.view.DlhmBaseSdkActivity;
import com.seldalor.bl_base.common.bean.SdkActivityResult;
import com.seldalor.bl_base.common.bean.SdkPermissionsResult;
import com.seldalor.bl_base.common.event.EventMessage;
import com.seldalor.bl_base.common.event.ObserverManager;
import com.seldalor.bl_user.ui.dialog.ThirdDialog2;
import com.seldalor.common_utils.HmLogUtils;

/**
 * 个人中心
 */
public class UserCenterActivity extends DlhmBaseSdkActivity {

    /**
     * 是否隐藏标题
     */
    protected boolean hideTitle;

    public static void actionStart(Activity act, String url, boolean hideTitle) {
        Intent intent = new Intent(act, UserCenterActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hideTitle", hideTitle);
        // Captured before launch so the orientation can be restored after this activity switches
        // to portrait.
        intent.putExtra("fromOrientation", act.getRequestedOrientation());
        act.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreateBeforeSetContentView() {
        // Android 8.0 rejects a translucent activity that requests a fixed orientation, and
        // initialize requests portrait, so only that release gets the opaque theme.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O/*Api 26 8.0*/) {
            setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        } else {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        }
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // The default -1 equals SCREEN_ORIENTATION_UNSPECIFIED, which is not landscape, so a
        // missing extra skips the restore.
        int fromOrientation = intent.getIntExtra("fromOrientation", -1);
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ThirdDialog2.actionStart(getFragmentManager(), url, hideTitle).setOnDismissListener(dialog1 -> {
            if (isFixedOrientationLandscape(fromOrientation)) {
                HmLogUtils.d("UserCenterActivity setRequestedOrientation landscape");
                // Any of the four landscape variants is restored as plain landscape.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            finish();
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkActivityResult sdkActivityResult = new SdkActivityResult(requestCode, resultCode, data);
        // Wraps the result under a fixed event key so observers registered with ObserverManager
        // receive results delivered to this activity.
        EventMessage eventMessage = new EventMessage("com.seldalor.onActivityResult", sdkActivityResult);
        ObserverManager.getInstance().notifyObservers(eventMessage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkPermissionsResult sdkPermissionsResult = new SdkPermissionsResult(requestCode, permissions, grantResults);
        EventMessage eventMessage = new EventMessage("com.seldalor.onPermissionResult", sdkPermissionsResult);
        ObserverManager.getInstance().notifyObservers(eventMessage);
    }


    @Override
    protected boolean fullScreen() {
        // With the title hidden the activity never asks for full screen; otherwise the base class
        // decides.
        if (hideTitle) {
            return false;
        }
        return super.fullScreen();
    }

    public static boolean isFixedOrientationLandscape(int o) {
        return o == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || o == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || o == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }
}
