/*
 * Starts a payment from SdkPayInfo and receives the logged-in user's info.
 */
package com.seldalor.bl_base.interfaces.business;

import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.common.bean.SdkPayInfo;

public interface IPayModule {

    void startPay(SdkPayInfo payInfo);

    void onLoginResponse(SdkUserInfo userInfo);
}
