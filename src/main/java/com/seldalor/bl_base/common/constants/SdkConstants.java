/*
 * Holds the SDK version string, the keys of two agreement URLs and the numeric login-type codes.
 */
package com.seldalor.bl_base.common.constants;

/**
 * Constants
 */

public class SdkConstants {

    /**
     * This field is not final, so unlike the other fields it is not inlined into callers and can
     * be reassigned at run time.
     */
    public static String SDK_VER = "4.0.0";

    /**
     * Agent  agent.xml中填充字段
     */
    public static class Agent_Xml_Key {
        public static final String USERAGREEMENT_URL = "sdk_dlhm_user_agreement_url";
        public static final String PRIVATE_URL = "sdk_dlhm_private_url";
    }

    /**
     * Login_Type  sdk登录类型
     */
    public static class Login_Type {
        public static final int TYPE_LOGIN_PHONE = 0;
        public static final int TYPE_LOGIN_TOURIST = 1;
        public static final int TYPE_LOGIN_NORMAL = 2;
        public static final int TYPE_LOGIN_QQ = 3;
        public static final int TYPE_LOGIN_WECHAT = 4;
        public static final int TYPE_LOGIN_OPERATORS = 5;
    }

}
