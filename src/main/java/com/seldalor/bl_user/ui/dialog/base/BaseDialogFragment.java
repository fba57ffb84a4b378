/*
 * Base for dialog fragments. By default the dialog window becomes transparent and full screen when
 * it starts, and showAllowingStateLoss can add the dialog even after the activity has saved its
 * state.
 */
package com.seldalor.bl_user.ui.dialog.base;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 弹窗基类：默认全屏、透明背景，可在 Activity 保存状态后显示
 */
public abstract class BaseDialogFragment extends WeakDialogFragment {

    /**
     * 是否全屏显示，子类按需返回
     */
    protected boolean isFullScreen() {
        // A subclass returns false to keep the default dialog window size and background.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment has no dialog, so the window setup is skipped.
        Dialog dialog = getDialog();
        if (dialog != null && isFullScreen()) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the layout's own drawing visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Setting the layout after super.onStart, when the window exists, overrides the
                // default wrap-content dialog size.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * 允许状态丢失的显示方式
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the dialog may be
        // missing after the activity is recreated.
        ft.commitAllowingStateLoss();
    }
}
