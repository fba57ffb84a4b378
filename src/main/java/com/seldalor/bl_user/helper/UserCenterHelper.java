/*
 * Sets up the anti-addiction and floating-window providers. initAddiction sets the plugin flag and
 * the real-name URLs on the addiction provider before registering it with the check and web URLs,
 * and then calls initVip. initFloatView registers a listener that opens SinkDialog with the float
 * link.
 */
package com.seldalor.bl_user.helper;

import com.seldalor.base_api.float_window.OnFloatClickListener;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_user.ui.dialog.SinkDialog;
import com.seldalor.dlhm_addiction.AddictionProvider;
import com.seldalor.float_window.FloatProvider;

public class UserCenterHelper {

    /**
     * 初始化防沉迷
     */
    public void initAddiction() {
        AddictionProvider.getInstance().setUserInPluginApk(false);
        AddictionProvider.getInstance().setRealNameIngUrl(UrlConstants.USER_URL.REAL_NAME_ING);
        AddictionProvider.getInstance().setRealNameFailUrl(UrlConstants.USER_URL.REAL_NAME_FAIL);
        AddictionProvider.getInstance().registerAssemble(
                true,
                UrlConstants.USER_URL.CHECK_INDULGE,
                UrlConstants.USER_URL.ADDICATION_WEB_URL,
                null);
        initVip();
    }

    public void initVip(){
    }

    public void initFloatView(){
        FloatProvider.getInstance().registerAssemble("", "", false, new OnFloatClickListener() {
            @Override
            public void onFloatClick() {
                // The module and float link are read on each click, so the dialog shows the link
                // current at click time, not at registration.
                IInitModule moduleApi = (IInitModule) ModuleApi.getModuleApi("init_api");
                String floatLink = moduleApi.getSpiritInfo().floatLink;
                SinkDialog.actionStartAllowLossState(moduleApi.getMainActivity().getFragmentManager(),floatLink);
            }
        });
    }
}
