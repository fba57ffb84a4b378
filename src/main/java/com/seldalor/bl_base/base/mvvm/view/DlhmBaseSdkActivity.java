/*
 * Full-screen Activity base that fixes the onCreate order for subclasses: pre-content hook,
 * ActivityStack registration, optional layout, immersive window flags and cutout mode, then
 * initialize and initListener. onResume applies the immersive flags again, and onDestroy removes
 * the activity from ActivityStack.
 */
package com.seldalor.bl_base.base.mvvm.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.seldalor.bl_base.utils.ActivityStack;

public abstract class DlhmBaseSdkActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any content view is set, when window features can
        // still be requested.
        onCreateBeforeSetContentView();
        super.onCreate(savedInstanceState);
        ActivityStack.pushActivity(this);
        // A layout id of 0 means no content view is set here.
        if (getLayoutId()!=0){
            setContentView(getLayoutId());
        }
        makeWindowFullScreen();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Short-edge cutout mode needs API 28 (P); older versions skip it, as does any subclass
        // whose fullScreen returns false.
        if (fullScreen()&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(params);
        // Runs after the content view exists, so views can be looked up there; initListener
        // follows it.
        initialize(savedInstanceState);
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        makeWindowFullScreen();
    }
    private void makeWindowFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 初始化view之前做的操作
     */
    protected void onCreateBeforeSetContentView() {

    }

    /**
     * 加载布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化相关操作
     */
    protected abstract void initialize(Bundle savedInstanceState);

    /**
     * 构造监听对象并建立绑定关系
     */
    protected abstract void initListener();

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    protected boolean fullScreen() {
        return true;
    }
}
