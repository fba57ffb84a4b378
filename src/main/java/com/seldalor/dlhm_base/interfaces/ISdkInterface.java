/*
 * Declares set-up calls that each return an ISdkInterface, so user info, role info and the global
 * action can be given in one chained expression.
 */
package com.seldalor.dlhm_base.interfaces;

import com.seldalor.base_api.base.ISdkGlobalAction;
import com.seldalor.base_api.bean.SdkRoleInfo;
import com.seldalor.base_api.bean.SdkUserInfo;

/**
 * Fluent set-up of the base-info holder.
 */
public interface ISdkInterface {

    ISdkInterface appendUserInfo(SdkUserInfo sdkUserInfo);

    ISdkInterface appendRoleInfo(SdkRoleInfo sdkRoleInfo);

    ISdkInterface registerAssemble(ISdkGlobalAction action);
}
