/*
 * Shows a two-button exit prompt. "Continue" only closes the dialog. "Exit" closes it and then
 * calls onExitGame on the module that ModuleApi returns for "init_api".
 */
package com.seldalor.bl_user.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.common_utils.ResourceUtils;

public class ExitDialog extends AlertDialog {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getContext(),"dlhm_hy_dialog_exit"));

        findViewById(ResourceUtils.getViewId(getContext(),"dlhm_tv_continue_game")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the prompt; the game keeps running.
                dismiss();
            }
        });
        findViewById(ResourceUtils.getViewId(getContext(),"dlhm_tv_exit_game")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The cast assumes the module registered as "init_api" implements IInitModule; the
                // dialog is dismissed before the exit call runs.
                IInitModule iInitModule = (IInitModule) ModuleApi.getModuleApi("init_api");
                iInitModule.onExitGame();
            }
        });

    }


    protected ExitDialog(Context context) {
        // Callers go through actionStart; the style is looked up by name when the dialog is built.
        super(context, ResourceUtils.getStyleId(context, "simple_dialog2"));
    }

    public static void actionStart(Context context) {
        ExitDialog exitDialog = new ExitDialog(context);
        exitDialog.show();

    }
}
