/*
 * Holds key strings for SDK state: login type and account, exit and verification flags,
 * permission-request records, the registered user id and the chosen role. Three permission keys
 * carry a dlhm_ prefix and the rest have none, so each must be used exactly as written.
 */
package com.seldalor.bl_base.common.constants;

/**
 * SPConstants
 */

public class SPConstants {

    //sdk 当前登录方式
    public static final String CURRENT_LOGIN_TYPE_KEY = "currentLoginType";

    //sdk账号(手机号登录)、token
    public static final String CURRENT_ACCOUNT_KEY = "currentAccount";
    public static final String CURRENT_ACCOUNT_TOKEN_KEY = "currentAccountToken";

    //实际sdk登录成功后的登录方式
    public static final String REAL_CURRENT_LOGIN_TYPE_KEY = "realCurrentLoginType";

    /**
     * The key keeps the spelling statu from its field name.
     */
    public static final String EXIT_LOGIN_STATU = "exit_login_statu";

    /**
     * 是否已经实名认证
     */
    public static final String HAS_REAL_NAMED = "has_real_named";

    // 是否绑定手机号
    public static final String IS_BIND_PHONE = "is_bind_phone";
    
    public static final String REFUSE_PERMISSION_TIME = "dlhm_refuse_permission_time";

    public static final String STORAGE_NEVER_REQUEST = "dlhm_storage_never_request";
    public static final String READ_PHONE_STATE_NEVER_REQUEST = "dlhm_read_phone_state_never_request";

    public static final String SDK_REGISTER_USER_ID = "sdk_register_user_id";


    public static final String CHOOSE_ROLE_INFO = "choose_role_info";
}
